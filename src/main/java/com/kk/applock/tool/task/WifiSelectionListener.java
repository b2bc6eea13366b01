package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class WifiSelectionListener
        implements DialogInterface.OnMultiChoiceClickListener {
    final TaskerWifiSettingII settingsActivity;

    WifiSelectionListener(TaskerWifiSettingII taskerwifisettingii) {
        this.settingsActivity = taskerwifisettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id,
                              boolean isChecked) {
        // Keeps the latest checked state per row index; rows never touched stay absent, so the
        // confirm step leaves their items unchanged.
        if (this.settingsActivity.selections.containsKey(id)) {
            if (this.settingsActivity.selections.get(id).booleanValue() != isChecked) {
                this.settingsActivity.selections.remove(id);
                this.settingsActivity.selections.put(id, isChecked);
            }
        } else {
            this.settingsActivity.selections.put(id, isChecked);
        }
    }
}
