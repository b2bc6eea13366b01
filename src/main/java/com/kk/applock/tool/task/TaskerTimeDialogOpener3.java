/*
 * Preference click handler that asks TaskerTimeSettingII to show dialog 3, then returns false so
 * the click is not consumed.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerTimeDialogOpener3 implements Preference.OnPreferenceClickListener
{
	TaskerTimeDialogOpener3(TaskerTimeSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(3);
		return false;
	}

	final TaskerTimeSettingII activity;
}
