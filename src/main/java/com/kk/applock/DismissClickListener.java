/*
 * Dismisses the owning MainActivity's secure-code tip dialog on click.
 */
package com.kk.applock;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View v) {
        this.activity.secureCodeTipDialog.dismiss();
    }
}
