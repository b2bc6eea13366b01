/*
 * Confirms the TaskerTimeSettingI screen on click by saving and then finishing the activity.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TimeSettingIConfirmListener implements View.OnClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIConfirmListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onClick(View view) {
        // save runs before finish, while the activity is still open.
        this.timeSettingActivity.save();
        this.timeSettingActivity.finish();
    }
}
