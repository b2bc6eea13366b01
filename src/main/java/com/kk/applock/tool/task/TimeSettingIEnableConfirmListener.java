/*
 * Applies the OK of the enable dialog in TaskerTimeSettingI. It folds the pending per-row checks
 * in enableSelections into each TaskLockItem's lockState, then rewrites the enable and disable
 * preference summaries from all items, then resets the pending checks. It must run after the
 * dialog's choice listener has filled enableSelections, and the keys in that map must be indexes
 * into lockItems.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TimeSettingIEnableConfirmListener
        implements DialogInterface.OnClickListener {
    /**
     * The activity that owns the state; every read and write goes through its lockItems,
     * enableSelections and the two preferences.
     */
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIEnableConfirmListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows in enableSelections become state 1 (enable list), unchecked rows leave the
        // enable list only; untouched rows keep their state, so state 2 survives.
        int selectionIndex = 0;
        for (; selectionIndex < this.timeSettingActivity.lockItems.size(); selectionIndex++) {
            // Keys at or beyond lockItems.size() are never read, so entries past the end of the
            // list have no effect.
            if (this.timeSettingActivity.enableSelections.containsKey(selectionIndex)) {
                // if checked
                if (this.timeSettingActivity.enableSelections.get(selectionIndex))
                    this.timeSettingActivity.lockItems.get(selectionIndex).lockState = 1;
                else if (this.timeSettingActivity.lockItems.get(selectionIndex).lockState == 1)
                    this.timeSettingActivity.lockItems.get(selectionIndex).lockState = 0;
            }
        }
        // Rebuilds both summaries from all items, e.g. A=1, B=1, C=2 gives "A;B;" and "C;".
        String enabledLocks = "";
        String disabledLocks = "";
        int itemIndex = 0;
        while (itemIndex < this.timeSettingActivity.lockItems.size()) {
            TaskLockItem tasklockitem = this.timeSettingActivity.lockItems.get(itemIndex);
            if (tasklockitem.lockState == 1) {
                enabledLocks += tasklockitem.lockName;
                enabledLocks += ";";
            } else if (tasklockitem.lockState == 2) {
                disabledLocks += tasklockitem.lockName;
                disabledLocks += ";";
            }
            itemIndex++;
        }
        // An empty string means no item has state 1, so the preference falls back to its default
        // summary text.
        if (enabledLocks.equals(""))
            this.timeSettingActivity.enablePref.setSummary(R.string.task_lock_enable_summary);
        else
            this.timeSettingActivity.enablePref.setSummary(enabledLocks);
        if (disabledLocks.equals(""))
            this.timeSettingActivity.disablePref.setSummary(R.string.task_lock_disable_summary);
        else
            this.timeSettingActivity.disablePref.setSummary(disabledLocks);
        // Removing dialog 3, which ShowFourthDialogClickListener opens, makes it rebuild from the
        // new states next time.
        this.timeSettingActivity.enableSelections.clear();
        // Clearing enableSelections just before this matters: without it, the next OK would apply
        // this round's checks again.
        this.timeSettingActivity.removeDialog(3);
    }
}
