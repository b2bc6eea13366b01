package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TimeSettingIDaysDialogOkListener
        implements DialogInterface.OnClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIDaysDialogOkListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows in secondSelections become state 2 (disable list), unchecked 0; a row moved
        // here from state 1 leaves the enable list.
        for (int selectIndex = 0; selectIndex < this.timeSettingActivity.items.size(); selectIndex++) {
            if (this.timeSettingActivity.secondSelections.containsKey(selectIndex)) {
                // if the selection is checked
                if (this.timeSettingActivity.secondSelections.get(selectIndex))
                    this.timeSettingActivity.items.get(selectIndex).state = 2;
                else
                    this.timeSettingActivity.items.get(selectIndex).state = 0;
            }
        }
        // Both summaries are rebuilt from all items with a trailing ';' per name, so either one
        // may change here.
        String enabledLocks = "";
        String disabledLocks = "";
        int index = 0;
        while (index < this.timeSettingActivity.items.size()) {
            TaskLockItem item = this.timeSettingActivity.items.get(index);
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
            this.timeSettingActivity.enablePref.setSummary(R.string.task_lock_enable_summary);
        else
            this.timeSettingActivity.enablePref.setSummary(enabledLocks);
        if (disabledLocks.equals(""))
            this.timeSettingActivity.disablePref.setSummary(R.string.task_lock_disable_summary);
        else
            this.timeSettingActivity.disablePref.setSummary(disabledLocks);
        // Dialog 2, opened by ShowThirdDialogClickListener, is removed so it is recreated from
        // current states.
        this.timeSettingActivity.secondSelections.clear();
        this.timeSettingActivity.removeDialog(2);
    }
}
