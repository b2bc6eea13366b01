/*
 * Applies the OK of TaskerTimeSettingII's enable dialog, working the same way as
 * TimeSettingIEnableConfirmListener but on this activity's enableSelection, enableLockPreference
 * and disableLockPreference. Pending checks are written into lockState, and both summaries are
 * rebuilt from every item. The pending map is then emptied before dialog 3 is dropped. The keys in
 * enableSelection must be indexes into lockItems, as the choice listener stores them.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TimeSettingIIEnableConfirmListener
        implements DialogInterface.OnClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIEnableConfirmListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows in enableSelection become state 1 (enable list), unchecked rows leave the
        // enable list only; untouched rows keep their state, so state 2 survives.
        int selectionIndex = 0;
        for (; selectionIndex < this.timeSettingIIActivity.lockItems.size(); selectionIndex++) {
            // For example, {1=false} with states [0,1,2] gives [0,0,2], while {2=false} would
            // leave state 2 unchanged because only state 1 is reset here.
            if (this.timeSettingIIActivity.enableSelection.containsKey(selectionIndex)) {
                // if checked
                if (this.timeSettingIIActivity.enableSelection.get(selectionIndex))
                    this.timeSettingIIActivity.lockItems.get(selectionIndex).lockState = 1;
                else if (this.timeSettingIIActivity.lockItems.get(selectionIndex).lockState == 1)
                    this.timeSettingIIActivity.lockItems.get(selectionIndex).lockState = 0;
            }
        }
        // Rebuilds both summaries from all items, e.g. A=1, B=2, C=0 gives "A;" and "B;".
        String enabledLocks = "";
        String disabledLocks = "";
        int itemIndex = 0;
        while (itemIndex < this.timeSettingIIActivity.lockItems.size()) {
            TaskLockItem tasklockitem = this.timeSettingIIActivity.lockItems.get(itemIndex);
            if (tasklockitem.lockState == 1) {
                enabledLocks += tasklockitem.lockName;
                enabledLocks += ";";
            } else if (tasklockitem.lockState == 2) {
                disabledLocks += tasklockitem.lockName;
                disabledLocks += ";";
            }
            itemIndex++;
        }
        // Falls back to the default summary text when no item has state 1.
        if (enabledLocks.equals(""))
            this.timeSettingIIActivity.enableLockPreference.setSummary(R.string.task_lock_enable_summary);
        else
            this.timeSettingIIActivity.enableLockPreference.setSummary(enabledLocks);
        if (disabledLocks.equals(""))
            this.timeSettingIIActivity.disableLockPreference.setSummary(R.string.task_lock_disable_summary);
        else
            this.timeSettingIIActivity.disableLockPreference.setSummary(disabledLocks);
        // This must run before removeDialog, so the rebuilt dialog and the next OK see no leftover
        // checks.
        this.timeSettingIIActivity.enableSelection.clear();
        // Removing dialog 3 makes it rebuild from the new item states the next time it is shown.
        this.timeSettingIIActivity.removeDialog(3);
    }
}
