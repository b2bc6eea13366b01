/*
 * Closes the TaskerWifiSettingII activity when its view is clicked; the clicked view is ignored
 * and nothing is saved first.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final TaskerWifiSettingII settingsActivity;

    FinishClickListener(TaskerWifiSettingII taskerwifisettingii) {
        this.settingsActivity = taskerwifisettingii;
    }

    @Override
    public final void onClick(View view) {
        this.settingsActivity.finish();
    }
}
