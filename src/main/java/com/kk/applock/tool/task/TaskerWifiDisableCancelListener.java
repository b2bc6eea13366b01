/*
 * Cancel handler for the disable-list dialog of TaskerWifiSettingI: it drops every pending toggle
 * in disableSelection and dismisses the dialog, so no item state changes.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TaskerWifiDisableCancelListener implements android.content.DialogInterface.OnClickListener
{
	TaskerWifiDisableCancelListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.disableSelection.clear();
		dialog.dismiss();
	}

	final TaskerWifiSettingI activity;
}
