package com.kk.applock.setting;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class MoreSettingDialogActionClickListener implements View.OnClickListener {
    final ThanksClickListener listener;
    private final AlertDialogBuilder dialog;

    MoreSettingDialogActionClickListener(final ThanksClickListener listener2, final AlertDialogBuilder dialog2) {
        listener = listener2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        listener.activity.showThanksCodeDialog();
        dialog.dismiss();
    }
}
