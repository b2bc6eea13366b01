/*
 * Button on the dialog opened by ThanksClickListener. Through that listener's activity it opens
 * the thanks code input dialog, then closes the dialog it was built with.
 */
package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class ThanksCodeClickListener implements View.OnClickListener {
    final ThanksClickListener listener;
    private final AlertDialogBuilder dialog;

    ThanksCodeClickListener(final ThanksClickListener listener2, final AlertDialogBuilder dialog2) {
        listener = listener2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        listener.activity.showThanksCodeDialog();
        dialog.dismiss();
    }
}
