/*
 * OK handler for the tip dialog shown when no security question exists. It only dismisses the
 * dialog and changes no lock state.
 */
package com.kk.applock.lock;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class NoQuestionDialogOkListener implements View.OnClickListener {
    final ForgotPasswordClickListener owner;
    private final CustomDialog dialog;

    NoQuestionDialogOkListener(ForgotPasswordClickListener owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
