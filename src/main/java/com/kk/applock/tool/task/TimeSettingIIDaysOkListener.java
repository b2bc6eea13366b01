package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TimeSettingIIDaysOkListener
        implements DialogInterface.OnClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIDaysOkListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows in firstSelections become state 1 (enable list), unchecked become 0;
        // untouched rows keep their state, so state 2 survives.
        int selectionIndex = 0;
        for (; selectionIndex < this.timeSettingIIActivity.items.size(); selectionIndex++) {
            if (this.timeSettingIIActivity.firstSelections.containsKey(selectionIndex)) {
                // if checked
                if (this.timeSettingIIActivity.firstSelections.get(selectionIndex))
                    this.timeSettingIIActivity.items.get(selectionIndex).state = 1;
                else
                    this.timeSettingIIActivity.items.get(selectionIndex).state = 0;
            }
        }
        // Rebuilds both summaries from all items, e.g. A=1, B=2, C=0 gives "A;" and "B;".
        String enabledLocks = "";
        String disabledLocks = "";
        int itemIndex = 0;
        while (itemIndex < this.timeSettingIIActivity.items.size()) {
            TaskLockItem tasklockitem = this.timeSettingIIActivity.items.get(itemIndex);
            if (tasklockitem.state == 1) {
                enabledLocks += tasklockitem.name;
                enabledLocks += ";";
            } else if (tasklockitem.state == 2) {
                disabledLocks += tasklockitem.name;
                disabledLocks += ";";
            }
            itemIndex++;
        }
        if (enabledLocks.equals(""))
            this.timeSettingIIActivity.enablePref.setSummary(R.string.task_lock_enable_summary);
        else
            this.timeSettingIIActivity.enablePref.setSummary(enabledLocks);
        if (disabledLocks.equals(""))
            this.timeSettingIIActivity.disablePref.setSummary(R.string.task_lock_disable_summary);
        else
            this.timeSettingIIActivity.disablePref.setSummary(disabledLocks);
        this.timeSettingIIActivity.firstSelections.clear();
        // Removing dialog 3 makes it rebuild from the new item states the next time it is shown.
        this.timeSettingIIActivity.removeDialog(3);
    }
}
