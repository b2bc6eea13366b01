/*
 * Click handler that closes the theme tab screen by calling finish on the activity it was built
 * with.
 */
package com.kk.applock.theme;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    FinishClickListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
