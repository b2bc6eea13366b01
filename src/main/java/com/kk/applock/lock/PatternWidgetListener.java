/*
 * Routes menu events on the pattern lock screen. Tapping the menu view shows the forget-pattern
 * dialog, action id 2 opens theme settings, and all other ids are ignored.
 */
package com.kk.applock.lock;

import android.view.View;

import com.kk.applock.ui.MenuActionListener;

final class PatternWidgetListener implements MenuActionListener {
    final PatternLockActivity activity;

    PatternWidgetListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuViewClicked(View v) {
        PatternLockActivity.showForgetPatternDialog(activity);
    }

    @Override
    public final void onActionSelected(int actionId) {
        if (actionId == 2) {
            PatternLockActivity.openThemeSettings(activity);
        }
    }
}
