/*
 * Click handler that switches the theme tab screen to its second page by passing index 1 to
 * selectPage.
 */
package com.kk.applock.theme;

import android.view.View;

final class SecondTabClickListener implements android.view.View.OnClickListener {
    final ThemeTabActivity activity;

    SecondTabClickListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPage(1);
    }
}
