/*
 * Cancel button of the enable dialog in TaskerWifiSettingII: it empties the activity's shared
 * enableSelections map, which the choice listener fills and the confirm listener reads, then
 * dismisses the dialog.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

/**
 * Clear all selections
 */
final class TaskerWifiIIEnableCancelListener implements DialogInterface.OnClickListener {
    final TaskerWifiSettingII settingsActivity;

    TaskerWifiIIEnableCancelListener(TaskerWifiSettingII taskerwifisettingii) {
        this.settingsActivity = taskerwifisettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Drops pending checks only; item states and the summaries stay as they were.
        this.settingsActivity.enableSelections.clear();
        dialog.dismiss();
    }
}
