/*
 * OK handler of the enable-list dialog of TaskerWifiSettingI. It folds the pending toggles in
 * enableSelection into each TaskLockItem's state and then regenerates both lock preference
 * summaries from all items. After that the pending map is emptied and the cached dialog is
 * removed, so reopening rebuilds it from the updated states.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TaskerWifiEnableConfirmListener implements DialogInterface.OnClickListener
{
	TaskerWifiEnableConfirmListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Applies pending toggles. Checked sets state 1, and unchecked takes an item out of the
		// enable list only, so a disabled item stays disabled. Untouched rows keep their state.
		for(int index = 0; index < this.activity.lockItems.size(); index++)
		{
			if(this.activity.enableSelection.containsKey(index))
			{
				Boolean checked = this.activity.enableSelection.get(index);
				if(checked.booleanValue())
				{
					this.activity.lockItems.get(index).lockState = 1;
				}
				else if(this.activity.lockItems.get(index).lockState == 1)
				{
					this.activity.lockItems.get(index).lockState = 0;
				}
			}
		}
		// Both lists are rebuilt, since checking a row here can move an item from state 2 to 1 and
		// take it out of the disable list. Each name is followed by ";", so A and C both at state
		// 1 give "A;C;".
		String enableList = "";
		String disableList = "";

		for(int index = 0; index < this.activity.lockItems.size(); index++)
		{
			TaskLockItem item = this.activity.lockItems.get(index);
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
		// When a list is empty the stock summary text replaces the joined names.
		if(enableList.equals(""))
			this.activity.enableWifiPreference.setSummary(R.string.task_lock_enable_summary);
		else
			this.activity.enableWifiPreference.setSummary(enableList);
		if(disableList.equals(""))
			this.activity.disableWifiPreference.setSummary(R.string.task_lock_disable_summary);
		else
			this.activity.disableWifiPreference.setSummary(disableList);
		this.activity.enableSelection.clear();
		this.activity.removeDialog(2);
	}

	final TaskerWifiSettingI activity;
}
