/*
 * Preference click handler that asks TaskerTimeSettingII to show its dialog with id 0, then
 * returns false so the click is not consumed.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerTimeDialogOpener0 implements Preference.OnPreferenceClickListener
{
	TaskerTimeDialogOpener0(TaskerTimeSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(0);
		return false;
	}

	final TaskerTimeSettingII activity;
}
