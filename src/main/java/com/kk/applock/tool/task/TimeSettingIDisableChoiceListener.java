/*
 * Records taps in the disable dialog of TaskerTimeSettingI into the activity's disableSelections
 * map, keyed by row index, for TimeSettingIDisableConfirmListener to apply to lockItems.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TimeSettingIDisableChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIDisableChoiceListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnMultiChoiceClickListener#onClick(android.content.DialogInterface, int, boolean)
     */
    @Override
    public final void onClick(DialogInterface dialog, int id, boolean isChecked) {
        // Keeps the latest checked state per row in disableSelections; the OK step reads only keys
        // present here.
        if (this.timeSettingActivity.disableSelections.containsKey(id)) {
            if (this.timeSettingActivity.disableSelections.get(id).booleanValue() != isChecked) {
                // Remove then put leaves the new value: checking and then unchecking row 3 stores
                // false for 3, which OK treats as unchecked, turning a state-2 item back to 0.
                this.timeSettingActivity.disableSelections.remove(id);
                this.timeSettingActivity.disableSelections.put(id, isChecked);
            }
        } else
            this.timeSettingActivity.disableSelections.put(id, isChecked);
    }
}
