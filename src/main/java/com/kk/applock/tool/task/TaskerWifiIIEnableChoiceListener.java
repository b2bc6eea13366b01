/*
 * Records each tap in the enable dialog of TaskerWifiSettingII into the activity's
 * enableSelections map, keyed by row index, for TaskerWifiIIEnableConfirmListener to apply.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TaskerWifiIIEnableChoiceListener
        implements DialogInterface.OnMultiChoiceClickListener {
    final TaskerWifiSettingII settingsActivity;

    TaskerWifiIIEnableChoiceListener(TaskerWifiSettingII taskerwifisettingii) {
        this.settingsActivity = taskerwifisettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id,
                              boolean isChecked) {
        // Keeps the latest checked state per row index; rows never touched stay absent, so the
        // confirm step leaves their items unchanged.
        if (this.settingsActivity.enableSelections.containsKey(id)) {
            if (this.settingsActivity.enableSelections.get(id).booleanValue() != isChecked) {
                // Remove then put leaves the key with the new value: a row checked and then
                // unchecked ends as false, not absent, so confirm treats it as unchecked.
                this.settingsActivity.enableSelections.remove(id);
                this.settingsActivity.enableSelections.put(id, isChecked);
            }
        } else {
            this.settingsActivity.enableSelections.put(id, isChecked);
        }
    }
}
