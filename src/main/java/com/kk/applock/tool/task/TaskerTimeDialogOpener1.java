/*
 * Opens dialog 1 of TaskerTimeSettingII when its preference is clicked, and returns false so
 * normal preference click handling still runs.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerTimeDialogOpener1 implements Preference.OnPreferenceClickListener
{
	TaskerTimeDialogOpener1(TaskerTimeSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(1);
		return false;
	}

	final TaskerTimeSettingII activity;
}
