/*
 * Cancel handler for the disable-list dialog of TaskerWifiSettingII: it clears the pending toggles
 * in disableSelections and dismisses the dialog, so no entry in lockEntries changes.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TaskerWifiIIDisableCancelListener implements android.content.DialogInterface.OnClickListener
{
	TaskerWifiIIDisableCancelListener(TaskerWifiSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.disableSelections.clear();
		dialog.dismiss();
	}

	final TaskerWifiSettingII activity;
}
