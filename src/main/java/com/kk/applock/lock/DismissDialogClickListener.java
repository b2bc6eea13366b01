/*
 * Closes the dialog it was built with when its button is tapped; ForgetPatternClickListener
 * attaches it to the button labelled cancel, so that choice leaves the pattern screen as it is.
 */
package com.kk.applock.lock;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final ForgetPatternClickListener parent;
    private final CustomDialog dialog;

    DismissDialogClickListener(ForgetPatternClickListener parent,CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
