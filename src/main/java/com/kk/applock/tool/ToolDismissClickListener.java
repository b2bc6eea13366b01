/*
 * On click, calls enableDebugPremium on the owning activity, then dismisses the dialog. Because
 * that call runs first, an exception from it would leave the dialog open.
 */
package com.kk.applock.tool;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

final class ToolDismissClickListener implements android.view.View.OnClickListener {
    final ToolActivity activity;
    private final AlertDialogBuilder dialog;

    @Override
    public final void onClick(View v) {
        activity.enableDebugPremium();
        dialog.dismiss();
    }

    ToolDismissClickListener(ToolActivity activity, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
