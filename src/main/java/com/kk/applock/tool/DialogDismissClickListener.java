/*
 * Closes the dialog it was built with when the bound view is clicked. The click has no other
 * effect on the activity.
 */
package com.kk.applock.tool;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class DialogDismissClickListener implements android.view.View.OnClickListener {
    final ToolActivity activity;
    private final AlertDialogBuilder dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    DialogDismissClickListener(ToolActivity activity, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
