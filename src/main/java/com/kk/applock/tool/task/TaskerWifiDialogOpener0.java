/*
 * Preference click handler that asks TaskerWifiSettingI to show its dialog with id 0, then returns
 * false so the click is not consumed.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerWifiDialogOpener0 implements Preference.OnPreferenceClickListener
{
	TaskerWifiDialogOpener0(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(0);
		return false;
	}

	final TaskerWifiSettingI activity;
}
