/*
 * Opens dialog 2 of TaskerTimeSettingII when its preference is clicked, and returns false so
 * normal preference click handling still runs.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerTimeDialogOpener2 implements Preference.OnPreferenceClickListener
{
	TaskerTimeDialogOpener2(TaskerTimeSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(2);
		return false;
	}

	final TaskerTimeSettingII activity;
}
