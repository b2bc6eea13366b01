/*
 * Opens dialog 2 of TaskerWifiSettingII, the multi-choice list of locks marked for disabling. It
 * returns false so normal preference click handling still runs.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerWifiIIDialogOpener2 implements Preference.OnPreferenceClickListener
{
	TaskerWifiIIDialogOpener2(TaskerWifiSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(2);
		return false;
	}

	final TaskerWifiSettingII activity;
}
