/*
 * Applies the OK of TaskerTimeSettingII's disable dialog. Pending checks in disableSelection are
 * written into the lockState of the matching lockItems, then both preference summaries are rebuilt
 * and the pending map is emptied. State 0 is in neither list, 1 is in the enable list and 2 is in
 * the disable list, so an item is always in at most one list. It must run after
 * TimeSettingIIDisableChoiceListener has filled disableSelection for this showing.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TimeSettingIIDisableConfirmListener
        implements DialogInterface.OnClickListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIDisableConfirmListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Checked rows in disableSelection become state 2 (disable list), unchecked rows leave the
        // disable list only (state 1 stays); a row moved here from state 1 leaves the enable list.
        for (int selectIndex = 0; selectIndex < this.timeSettingIIActivity.lockItems.size(); selectIndex++) {
            // Only rows toggled in this showing have keys. For example, {0=true, 2=false} with
            // states [1,0,2] gives [2,0,2] after row 0 and then [2,0,0] after row 2.
            if (this.timeSettingIIActivity.disableSelection.containsKey(selectIndex)) {
                // if the selection is checked
                if (this.timeSettingIIActivity.disableSelection.get(selectIndex))
                    this.timeSettingIIActivity.lockItems.get(selectIndex).lockState = 2;
                else if (this.timeSettingIIActivity.lockItems.get(selectIndex).lockState == 2)
                    this.timeSettingIIActivity.lockItems.get(selectIndex).lockState = 0;
            }
        }
        // Both summaries are rebuilt from all items with a trailing ';' per name, so either one
        // may change here.
        String enabledLocks = "";
        String disabledLocks = "";
        int index = 0;
        while (index < this.timeSettingIIActivity.lockItems.size()) {
            TaskLockItem item = this.timeSettingIIActivity.lockItems.get(index);
            // Item order decides the order of names in the summary; for example, A=2, B=1, C=2
            // gives "B;" and "A;C;".
            if (item.lockState == 1) {
                enabledLocks += item.lockName;
                enabledLocks += ";";
            } else if (item.lockState == 2) {
                disabledLocks += item.lockName;
                disabledLocks += ";";
            }
            index++;
        }
        if (enabledLocks.equals(""))
            this.timeSettingIIActivity.enableLockPreference.setSummary(R.string.task_lock_enable_summary);
        else
            this.timeSettingIIActivity.enableLockPreference.setSummary(enabledLocks);
        // Setting the summary from a resource id shows the default text when no item is in the
        // disable list.
        if (disabledLocks.equals(""))
            this.timeSettingIIActivity.disableLockPreference.setSummary(R.string.task_lock_disable_summary);
        else
            this.timeSettingIIActivity.disableLockPreference.setSummary(disabledLocks);
        // Emptied before the dialog is removed, so the next showing and the next OK start with no
        // pending checks.
        this.timeSettingIIActivity.disableSelection.clear();
        // Dialog 2 is removed so it is recreated from the current item states on its next showing.
        this.timeSettingIIActivity.removeDialog(2);
    }
}
