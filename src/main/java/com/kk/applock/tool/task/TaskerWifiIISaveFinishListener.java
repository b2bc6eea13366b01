/*
 * Save button handler for TaskerWifiSettingII: it writes the lock lists through saveLockSelections
 * and only then finishes the screen.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TaskerWifiIISaveFinishListener implements android.view.View.OnClickListener
{
	TaskerWifiIISaveFinishListener(TaskerWifiSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.saveLockSelections();
		this.activity.finish();
	}

	final TaskerWifiSettingII activity;
}
