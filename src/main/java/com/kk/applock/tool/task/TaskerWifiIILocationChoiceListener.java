/*
 * Turns one tap in the wifi list of TaskerWifiSettingII into the stored location. The activity's
 * scanResults supplies the SSID, and the default shared preferences keep it under
 * "wifi_location_2" through a synchronous commit. A later tap overwrites that single value.
 * Removing dialog 0, rather than dismissing it, makes the activity build that dialog anew the next
 * time it is shown.
 */
package com.kk.applock.tool.task;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.preference.PreferenceManager;

/**
 * Sets the selected wifi into Preference
 */
final class TaskerWifiIILocationChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final TaskerWifiSettingII settingsActivity;

    TaskerWifiIILocationChoiceListener(TaskerWifiSettingII taskerwifisettingii) {
        this.settingsActivity = taskerwifisettingii;
    }

    /**
     * Any tap, checked or unchecked, stores that network's SSID as the single wifi location and
     * closes dialog 0.
     */
    @Override
    public final void onClick(DialogInterface dialog, int selectId, boolean isChecked) {
        // selectId indexes scanResults, so that list must keep the order the dialog's rows were
        // built from.
        String wifiName = ((ScanResult) this.settingsActivity.scanResults.get(selectId)).SSID;
        // Save the wifi name into SharedPreference.
        PreferenceManager.getDefaultSharedPreferences(this.settingsActivity).edit()
                .putString("wifi_location_2", wifiName).commit();
        // Update the summary of the wifi location preference
        this.settingsActivity.wifiLocationPreference.setSummary(wifiName);
        // Remove the dialog
        this.settingsActivity.removeDialog(0);
    }
}
