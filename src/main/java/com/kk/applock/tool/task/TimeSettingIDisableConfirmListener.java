/*
 * OK button of the disable dialog in TaskerTimeSettingI. It applies disableSelections to
 * lockItems, rebuilds both list summaries from every item, then clears the map and removes dialog
 * 2. It does for state 2 what TaskerWifiIIEnableConfirmListener does for state 1.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TimeSettingIDisableConfirmListener
        implements DialogInterface.OnClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    TimeSettingIDisableConfirmListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows in disableSelections become state 2 (disable list), unchecked rows leave the
        // disable list only (state 1 stays); a row moved here from state 1 leaves the enable list.
        for (int selectIndex = 0; selectIndex < this.timeSettingActivity.lockItems.size(); selectIndex++) {
            // E.g. items [A=1, B=2] with selections {0: true, 1: false}: A becomes 2 and moves
            // from the enabled to the disabled summary, while B becomes 0 and leaves both.
            if (this.timeSettingActivity.disableSelections.containsKey(selectIndex)) {
                // if the selection is checked
                if (this.timeSettingActivity.disableSelections.get(selectIndex))
                    this.timeSettingActivity.lockItems.get(selectIndex).lockState = 2;
                else if (this.timeSettingActivity.lockItems.get(selectIndex).lockState == 2)
                    this.timeSettingActivity.lockItems.get(selectIndex).lockState = 0;
            }
        }
        // Both summaries are rebuilt from all items with a trailing ';' per name, so either one
        // may change here.
        String enabledLocks = "";
        String disabledLocks = "";
        int index = 0;
        while (index < this.timeSettingActivity.lockItems.size()) {
            TaskLockItem item = this.timeSettingActivity.lockItems.get(index);
            if (item.lockState == 1) {
                enabledLocks += item.lockName;
                enabledLocks += ";";
            } else if (item.lockState == 2) {
                disabledLocks += item.lockName;
                disabledLocks += ";";
            }
            index++;
        }
        // Names are joined in lockItems order, e.g. "A;C;", and an empty result falls back to the
        // resource summary text.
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
        this.timeSettingActivity.disableSelections.clear();
        this.timeSettingActivity.removeDialog(2);
    }
}
