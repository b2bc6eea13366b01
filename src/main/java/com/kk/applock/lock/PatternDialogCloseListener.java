/*
 * Close handler for a dialog on the pattern lock screen. It only dismisses the dialog and leaves
 * the activity and its lock state unchanged.
 */
package com.kk.applock.lock;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class PatternDialogCloseListener implements View.OnClickListener {
    final PatternLockActivity activity;
    private final CustomDialog dialog;

    PatternDialogCloseListener(PatternLockActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
