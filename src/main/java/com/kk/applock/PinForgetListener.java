/*
 * Connects PinActivity's menu to its actions. Tapping the menu view calls Forget with that view,
 * and choosing action id 2 opens the theme tab; other action ids do nothing.
 */
package com.kk.applock;

import android.view.View;

import com.kk.applock.ui.MenuActionListener;

final class PinForgetListener implements MenuActionListener {
    final PinActivity pinActivity;

    PinForgetListener(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }

    @Override
    public final void onMenuViewClicked(View view) {
        this.pinActivity.Forget(view);
    }

    @Override
    public final void onActionSelected(int actionId) {
        if (actionId == 2) {
            this.pinActivity.openThemeTab();
        }
    }
}
