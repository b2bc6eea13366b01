/*
 * Closes the app chooser when the back control is clicked, without calling saveSelection.
 */
package com.kk.applock.tool.profile;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
    final ChoseAppActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    BackClickListener(ChoseAppActivity activity) {
        this.activity = activity;
    }
}
