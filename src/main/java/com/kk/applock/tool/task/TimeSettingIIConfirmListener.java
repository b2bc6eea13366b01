/*
 * Confirms the TaskerTimeSettingII screen by calling saveSettings and then finish, the same
 * save-then-close order as the TaskerTimeSettingI confirm listener.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TimeSettingIIConfirmListener implements View.OnClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIConfirmListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    @Override
    public final void onClick(View view) {
        this.timeSettingIIActivity.saveSettings();
        this.timeSettingIIActivity.finish();
    }
}
