/*
 * Records each row toggle of the disable-list dialog in disableSelection, keyed by row index, and
 * keeps only the latest checked value. If a row is checked and then unchecked, false is stored,
 * and the confirm handler reads that as removal from the disable list.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TaskerWifiDisableChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	TaskerWifiDisableChoiceListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean checked) {
		if(this.activity.disableSelection.containsKey(which))
		{
			Boolean oldVal = this.activity.disableSelection.get(which);
			if(oldVal.booleanValue() == checked)
				return;
			this.activity.disableSelection.remove(which);
			this.activity.disableSelection.put(which, checked);
		}
		else
		{
			this.activity.disableSelection.put(which, checked);
		}
	}

	final TaskerWifiSettingI activity;
}
