/*
 * Opens dialog 1 of TaskerWifiSettingII, the multi-choice list of locks marked for enabling. It
 * returns false so normal preference click handling still runs.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerWifiIIDialogOpener1 implements Preference.OnPreferenceClickListener
{
	TaskerWifiIIDialogOpener1(TaskerWifiSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(1);
		return false;
	}

	final TaskerWifiSettingII activity;
}
