/*
 * Preference click handler that opens dialog 0 of TaskerWifiSettingII, which is the SSID picker
 * built from the scan results. It returns false so the click is not consumed.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class TaskerWifiIIDialogOpener0 implements Preference.OnPreferenceClickListener
{
	TaskerWifiIIDialogOpener0(TaskerWifiSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.activity.showDialog(0);
		return false;
	}

	final TaskerWifiSettingII activity;
}
