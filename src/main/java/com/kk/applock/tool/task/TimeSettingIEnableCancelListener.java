/*
 * Cancel button of the enable dialog in TaskerTimeSettingI: empties enableSelections, the
 * row-index map filled by TimeSettingIEnableChoiceListener. Unlike the confirm path, the dialog is
 * only dismissed, not removed, so the activity may show the same instance again.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TimeSettingIEnableCancelListener implements DialogInterface.OnClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIEnableCancelListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Discards pending checks in enableSelections only; item states and the enable/disable
        // summaries stay unchanged.
        this.timeSettingActivity.enableSelections.clear();
        dialog.dismiss();
    }

}
