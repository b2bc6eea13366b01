/*
 * Calls saveSelection before finish, so the chosen apps are stored before the chooser closes.
 */
package com.kk.applock.tool.profile;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final ChoseAppActivity activity;

    @Override
    public final void onClick(View v) {
        activity.saveSelection();
        activity.finish();
    }

    ConfirmClickListener(ChoseAppActivity activity) {
        this.activity = activity;
    }
}
