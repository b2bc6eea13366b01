/*
 * Handles Cancel in TaskerTimeSettingII's enable dialog by dropping the checks gathered since the
 * dialog opened.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TimeSettingIIEnableCancelListener implements DialogInterface.OnClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIEnableCancelListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Discards pending checks in enableSelection only; item states and the enable/disable
        // summaries stay unchanged.
        this.timeSettingIIActivity.enableSelection.clear();
        // Only dismisses; removeDialog(3) is called on OK, not here.
        dialog.dismiss();
    }

}
