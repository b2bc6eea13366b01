/*
 * OK button of the enable dialog in TaskerWifiSettingII. It applies enableSelections to the
 * activity's lockEntries, rebuilds the enabled and disabled summaries from all entries, then
 * clears the map and removes dialog 2. lockState 0, 1 and 2 put an entry in neither list, in the
 * enabled list or in the disabled list.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

/**
 * Sets the selection into enabled or forbidden list
 *
 */
final class TaskerWifiIIEnableConfirmListener
        implements DialogInterface.OnClickListener {
    final TaskerWifiSettingII settingsActivity;

    TaskerWifiIIEnableConfirmListener(TaskerWifiSettingII taskerwifisettingii) {
        this.settingsActivity = taskerwifisettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows set state 1 (included list), unchecked rows leave the included list only;
        // rows absent from selections keep their state, including 2.
        int selectionIndex = 0;
        // Keys are row indexes, so lockEntries must be in the dialog's row order; e.g. entries
        // [A=2, B=1] with selections {0: true, 1: false} make A 1, moving it from the disabled to
        // the enabled list, and B 0.
        for (; selectionIndex < this.settingsActivity.lockEntries.size(); selectionIndex++) {
            if (this.settingsActivity.enableSelections.containsKey(selectionIndex)) {
                // if checked
                if (this.settingsActivity.enableSelections.get(selectionIndex))
                    this.settingsActivity.lockEntries.get(selectionIndex).lockState = 1;
                else if (this.settingsActivity.lockEntries.get(selectionIndex).lockState == 1)
                    this.settingsActivity.lockEntries.get(selectionIndex).lockState = 0;
            }
        }
        // Both summaries are rebuilt from every item, each name followed by ';', e.g. A=1, B=2,
        // C=0 gives "A;" and "B;".
        String enabledTaskList = "";
        String disabledTaskList = "";
        int itemIndex = 0;
        while (itemIndex < this.settingsActivity.lockEntries.size()) {
            TaskLockItem tasklockitem = this.settingsActivity.lockEntries.get(itemIndex);
            if (tasklockitem.lockState == 1) {
                enabledTaskList += tasklockitem.lockName;
                enabledTaskList += ";";
            } else if (tasklockitem.lockState == 2) {
                disabledTaskList += tasklockitem.lockName;
                disabledTaskList += ";";
            }
            itemIndex++;
        }
        // An empty list shows the default resource text rather than a blank summary.
        if (enabledTaskList.equals(""))
            this.settingsActivity.enableWifiLockPreference.setSummary(R.string.task_lock_enable_summary);
        else
            this.settingsActivity.enableWifiLockPreference.setSummary(enabledTaskList);
        if (disabledTaskList.equals(""))
            this.settingsActivity.disableWifiLockPreference.setSummary(R.string.task_lock_disable_summary);
        else
            this.settingsActivity.disableWifiLockPreference.setSummary(disabledTaskList);
        // Clearing and removing dialog 2 makes its next showing start with no pending checks.
        this.settingsActivity.enableSelections.clear();
        this.settingsActivity.removeDialog(2);
    }
}
