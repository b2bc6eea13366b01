/*
 * Confirm button handler: it calls saveSettings on TaskerWifiSettingI and then finishes the
 * screen, so the save runs first.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TaskerWifiSaveFinishListener implements View.OnClickListener
{
	TaskerWifiSaveFinishListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.saveSettings();
		this.activity.finish();
	}

	final TaskerWifiSettingI activity;
}
