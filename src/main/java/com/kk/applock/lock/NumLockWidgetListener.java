/*
 * Routes menu events on the number lock screen. Tapping the menu view runs the same handler as the
 * forgot-password button, action id 2 opens the theme tab, and all other ids are ignored.
 */
package com.kk.applock.lock;

import android.view.View;

import com.kk.applock.ui.MenuActionListener;

final class NumLockWidgetListener implements MenuActionListener {
    final ThemeTypeNumLockActivity activity;

    NumLockWidgetListener(ThemeTypeNumLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuViewClicked(View v) {
        activity.forgetClickListener.onClick(v);
    }

    @Override
    public final void onActionSelected(int actionId) {
        if (actionId == 2) {
            ThemeTypeNumLockActivity.openThemeTab(activity);
        }
    }
}
