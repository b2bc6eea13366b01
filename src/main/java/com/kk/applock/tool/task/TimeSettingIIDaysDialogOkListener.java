package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TimeSettingIIDaysDialogOkListener
        implements DialogInterface.OnClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIDaysDialogOkListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows in secondSelections become state 2 (disable list), unchecked 0; a row moved
        // here from state 1 leaves the enable list.
        for (int selectIndex = 0; selectIndex < this.timeSettingIIActivity.items.size(); selectIndex++) {
            if (this.timeSettingIIActivity.secondSelections.containsKey(selectIndex)) {
                // if the selection is checked
                if (this.timeSettingIIActivity.secondSelections.get(selectIndex))
                    this.timeSettingIIActivity.items.get(selectIndex).state = 2;
                else
                    this.timeSettingIIActivity.items.get(selectIndex).state = 0;
            }
        }
        // Both summaries are rebuilt from all items with a trailing ';' per name, so either one
        // may change here.
        String enabledLocks = "";
        String disabledLocks = "";
        int index = 0;
        while (index < this.timeSettingIIActivity.items.size()) {
            TaskLockItem item = this.timeSettingIIActivity.items.get(index);
            if (item.state == 1) {
                enabledLocks += item.name;
                enabledLocks += ";";
            } else if (item.state == 2) {
                disabledLocks += item.name;
                disabledLocks += ";";
            }
            index++;
        }
        if (enabledLocks.equals(""))
            this.timeSettingIIActivity.enablePref.setSummary(R.string.task_lock_enable_summary);
        else
            this.timeSettingIIActivity.enablePref.setSummary(enabledLocks);
        if (disabledLocks.equals(""))
            this.timeSettingIIActivity.disablePref.setSummary(R.string.task_lock_disable_summary);
        else
            this.timeSettingIIActivity.disablePref.setSummary(disabledLocks);
        this.timeSettingIIActivity.secondSelections.clear();
        // Dialog 2 is removed so it is recreated from the current item states on its next showing.
        this.timeSettingIIActivity.removeDialog(2);
    }
}
