/*
 * Tap handler of the enable dialog in TaskerTimeSettingI; it writes to the activity's
 * enableSelections map, which TimeSettingIEnableCancelListener clears.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TimeSettingIEnableChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIEnableChoiceListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id,
                              boolean isChecked) {
        // Tracks the latest checked state per row in enableSelections; untouched rows stay absent,
        // so their items keep their state on OK.
        if (this.timeSettingActivity.enableSelections.containsKey(id)) {
            if (this.timeSettingActivity.enableSelections.get(id).booleanValue() != isChecked) {
                // Remove then put ends with the new value: checking then unchecking row 0 stores
                // false rather than nothing, so OK treats row 0 as unchecked; a tap that repeats
                // the stored value is skipped.
                this.timeSettingActivity.enableSelections.remove(id);
                this.timeSettingActivity.enableSelections.put(id, isChecked);
            }
        } else
            this.timeSettingActivity.enableSelections.put(id, isChecked);
    }
}
