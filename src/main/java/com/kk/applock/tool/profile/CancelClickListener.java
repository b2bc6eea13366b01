/*
 * Closes the app chooser on cancel. Unlike the confirm listener, it calls finish without
 * saveSelection.
 */
package com.kk.applock.tool.profile;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final ChoseAppActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    CancelClickListener(ChoseAppActivity activity) {
        this.activity = activity;
    }
}
