/*
 * Click handler that switches the theme tab screen to its first page by passing index 0 to
 * selectPage.
 */
package com.kk.applock.theme;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    FirstTabClickListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPage(0);
    }
}
