/*
 * Stores the latest checked value of each toggled row of the disable-list dialog in
 * disableSelections; the row index matches the index in lockEntries. A repeat of the stored value
 * changes nothing. Example: a row at state 1 that is checked and then unchecked ends as false, and
 * the confirm handler leaves that entry at 1.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TaskerWifiIIDisableChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	TaskerWifiIIDisableChoiceListener(TaskerWifiSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean checked) {
		if(this.activity.disableSelections.containsKey(which))
		{
			Boolean oldVal = this.activity.disableSelections.get(which);
			if(oldVal.booleanValue() == checked)
			{
				return;
			}
			else
			{
				this.activity.disableSelections.remove(which);
				this.activity.disableSelections.put(which, checked);
			}
		}
		else
		{
			this.activity.disableSelections.put(which, checked);
		}
	}

	final TaskerWifiSettingII activity;
}
