/*
 * Cancel button of the disable dialog in TaskerTimeSettingI: empties disableSelections, the
 * row-index map that TimeSettingIDisableChoiceListener fills and
 * TimeSettingIDisableConfirmListener applies, then dismisses the dialog.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TimeSettingIDisableCancelListener implements DialogInterface.OnClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIDisableCancelListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Discards pending checks in disableSelections only; items keep their states and the
        // summaries are not rebuilt.
        this.timeSettingActivity.disableSelections.clear();
        dialog.dismiss();
    }
}
