/*
 * Keeps the latest checked value for each toggled row of the enable-list dialog in
 * enableSelection, keyed by row index. A repeat of the stored value is ignored. A row checked and
 * then unchecked ends as false, which the confirm handler reads as removal from the enable list.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TaskerWifiEnableChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	TaskerWifiEnableChoiceListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean checked) {
		if(this.activity.enableSelection.containsKey(which))
		{
			Boolean oldVal = this.activity.enableSelection.get(which);
			if(oldVal.booleanValue() == checked)
			{
				return;
			}
			else
			{
				this.activity.enableSelection.remove(which);
				this.activity.enableSelection.put(which, checked);
			}
		}
		else
		{
			this.activity.enableSelection.put(which, checked);
		}		
	}

	final TaskerWifiSettingI activity;
}
