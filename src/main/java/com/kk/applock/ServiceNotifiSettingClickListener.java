/*
 * Opens ServiceNotifiSettingActivity from the notification preference in SettingsActivity and
 * records the setting_notification_anti_kill analytics event. It returns true, so the click counts
 * as handled.
 */
package com.kk.applock;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.setting.ServiceNotifiSettingActivity;
import com.analytics.agent.AnalyticsTracker;

final class ServiceNotifiSettingClickListener implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    ServiceNotifiSettingClickListener(SettingsActivity activity) {
        this.activity=activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
    	Intent i = new Intent(activity, ServiceNotifiSettingActivity.class);
    	activity.startActivity(i);
        AnalyticsTracker.sendEvent(activity, "setting_notification_anti_kill");
        return true;
    }
}
