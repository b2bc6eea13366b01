/*
 * Finishes the TaskerTimeSettingI activity when the close view is clicked; the clicked view itself
 * is not used.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TimeSettingICloseListener implements View.OnClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingICloseListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onClick(View view) {
        // Leaves without calling save, unlike TimeSettingIConfirmListener.
        this.timeSettingActivity.finish();
    }
}
