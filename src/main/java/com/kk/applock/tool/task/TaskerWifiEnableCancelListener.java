/*
 * Cancel handler for the enable-list dialog of TaskerWifiSettingI: it clears the pending toggles
 * in enableSelection and dismisses the dialog, so no item state changes.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;

final class TaskerWifiEnableCancelListener implements DialogInterface.OnClickListener
{
	TaskerWifiEnableCancelListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.enableSelection.clear();
		dialog.dismiss();
	}

	final TaskerWifiSettingI activity;
}
