/*
 * OK handler of the disable-list dialog in TaskerWifiSettingII. It applies the pending row toggles
 * in disableSelections to the matching lockEntries, then rebuilds the summaries of both lock
 * preferences from every entry. Both summaries are rebuilt because checking a row here can move an
 * entry out of the enable list. Each summary lists the names with a ";" after each, such as "A;C;"
 * for A and C, or falls back to the stock text when its list is empty. The pending map is cleared
 * at the end.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TaskerWifiIIDisableConfirmListener implements android.content.DialogInterface.OnClickListener
{
	TaskerWifiIIDisableConfirmListener(TaskerWifiSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Checked sets state 2, and unchecked takes an item out of the disable list only, so an
		// enabled item stays enabled. Only memory and summaries change here. Preferences are written later by saveLockSelections.
		for(int index = 0; index < this.activity.lockEntries.size(); index++)
		{
			if(this.activity.disableSelections.containsKey(index))
			{
				Boolean checked = this.activity.disableSelections.get(index);
				if(checked.booleanValue())
				{
					this.activity.lockEntries.get(index).lockState = 2;
				}
				else if(this.activity.lockEntries.get(index).lockState == 2)
				{
					this.activity.lockEntries.get(index).lockState = 0;
				}
			}
		}
		String enableList = "";
		String disableList = "";

		for(int index = 0; index < this.activity.lockEntries.size(); index++)
		{
			TaskLockItem item = this.activity.lockEntries.get(index);
			if(item.lockState == 1)
			{
				enableList = enableList + item.lockName;
				enableList = enableList + ";";
			}
			else if(item.lockState == 2)
			{
				disableList = disableList + item.lockName;
				disableList = disableList + ";";
			}
		}
		// An empty string means no entry has that state.
		if(enableList.equals(""))
			this.activity.enableWifiLockPreference.setSummary(R.string.task_lock_enable_summary);
		else
			this.activity.enableWifiLockPreference.setSummary(enableList);
		if(disableList.equals(""))
			this.activity.disableWifiLockPreference.setSummary(R.string.task_lock_disable_summary);
		else
			this.activity.disableWifiLockPreference.setSummary(disableList);
		this.activity.disableSelections.clear();
		this.activity.removeDialog(1);
	}

	final TaskerWifiSettingII activity;
}
