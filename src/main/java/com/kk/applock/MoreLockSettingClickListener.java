/*
 * Opens MainLockMoreSettingActivity when the "more" preference in SettingsActivity is clicked and
 * records the setting_more analytics event. It returns true, so the click counts as handled.
 */
package com.kk.applock;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.setting.MainLockMoreSettingActivity;
import com.analytics.agent.AnalyticsTracker;

final class MoreLockSettingClickListener implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    MoreLockSettingClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference args) {
    	Intent i = new Intent(activity, MainLockMoreSettingActivity.class);
    	activity.startActivity(i);
        AnalyticsTracker.sendEvent(activity, "setting_more");
        return true;
    }
}
