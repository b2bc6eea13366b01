/*
 * Switches MainActivity to this listener's tab on click. If the tab is not already current,
 * selectTab gets the new and the current index, and then the view pager moves to the new page.
 */
package com.kk.applock;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    private int tabIndex;

    public TabClickListener(MainActivity mainActivity, int index) {
        this.tabIndex = 0;
        this.activity = mainActivity;
        this.tabIndex = index;
    }

    public final void onClick(View v) {
        if (this.activity.currentTab != this.tabIndex) {
            this.activity.selectTab(this.tabIndex, this.activity.currentTab);
            this.activity.viewPager.setCurrentItem(this.tabIndex);
        }
    }
}
