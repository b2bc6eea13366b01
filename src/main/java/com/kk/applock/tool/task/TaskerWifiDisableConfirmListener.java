/*
 * OK handler of the disable-list dialog of TaskerWifiSettingI. It applies the pending row toggles
 * in disableSelection to the activity's TaskLockItem states, then rebuilds the summaries of both
 * lock preferences from every item. Afterwards the pending map is cleared and the cached dialog is
 * removed, so the next opening builds it again from the current states.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

import com.lualu123.applock.R;

final class TaskerWifiDisableConfirmListener implements android.content.DialogInterface.OnClickListener
{
	TaskerWifiDisableConfirmListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Applies pending toggles. Checked sets state 2, and unchecked takes an item out of the
		// disable list only, so an enabled item stays enabled. Untouched rows keep their state.
		for(int index = 0; index < this.activity.lockItems.size(); index++)
		{
			if(this.activity.disableSelection.containsKey(index))
			{
				Boolean checked = this.activity.disableSelection.get(index);
				if(checked.booleanValue())
				{
					this.activity.lockItems.get(index).lockState = 2;
				}
				else if(this.activity.lockItems.get(index).lockState == 2)
				{
					this.activity.lockItems.get(index).lockState = 0;
				}
			}
		}
		// Both summaries are rebuilt because checking a row here moves an item from state 1 to 2
		// and so takes it out of the enable list. Example: A at 1 and C at 2 give "A;" and "C;".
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
		// An empty string means no item has that state, so the stock summary text is shown
		// instead.
		if(enableList.equals(""))
			this.activity.enableWifiPreference.setSummary(R.string.task_lock_enable_summary);
		else
			this.activity.enableWifiPreference.setSummary(enableList);
		if(disableList.equals(""))
			this.activity.disableWifiPreference.setSummary(R.string.task_lock_disable_summary);
		else
			this.activity.disableWifiPreference.setSummary(disableList);
		this.activity.disableSelection.clear();
		this.activity.removeDialog(1);
	}

	final TaskerWifiSettingI activity;
}
