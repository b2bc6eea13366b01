/*
 * Click handler that closes the TaskerWifiSettingI screen by calling finish(), with no saving of
 * its own.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TaskerWifiFinishListener implements android.view.View.OnClickListener
{
	TaskerWifiFinishListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}

	final TaskerWifiSettingI activity;
}
