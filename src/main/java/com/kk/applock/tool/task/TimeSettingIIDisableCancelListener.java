/*
 * Handles Cancel in the disable dialog of TaskerTimeSettingII by throwing away the checks gathered
 * since the dialog opened.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TimeSettingIIDisableCancelListener implements DialogInterface.OnClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIDisableCancelListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Discards pending checks in disableSelection only; items keep their states and the
        // summaries are not rebuilt.
        this.timeSettingIIActivity.disableSelection.clear();
        // Only dismisses; unlike the OK listener, it does not call removeDialog.
        dialog.dismiss();
    }

}
