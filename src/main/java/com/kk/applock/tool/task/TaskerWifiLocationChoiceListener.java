/*
 * Handles a tap in the SSID picker of TaskerWifiSettingI. The tapped row index selects a scan
 * result, and its SSID is committed at once under wifi_location_1 and shown as the location
 * summary. The dialog is then removed so it is rebuilt next time. The checked flag is not read, so
 * any tap picks that row.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.preference.PreferenceManager;

final class TaskerWifiLocationChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	TaskerWifiLocationChoiceListener(TaskerWifiSettingI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean checked) {
		ScanResult result = (ScanResult) this.activity.scanResults.get(which);
		String item = result.SSID;
		PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
				.putString("wifi_location_1", item).commit();
		this.activity.wifiLocationPreference.setSummary(item);
		this.activity.removeDialog(0);
	}

	final TaskerWifiSettingI activity;
}
