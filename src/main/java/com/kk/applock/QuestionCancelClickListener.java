/*
 * Click handler that only dismisses the CustomDialog it was built with, because that dialog leaves
 * closing to its button listeners.
 */
package com.kk.applock;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class QuestionCancelClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final PinActivity pinActivity;

    QuestionCancelClickListener(PinActivity pinActivity, CustomDialog dialog) {
        this.pinActivity = pinActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
