/*
 * Opens PasswordSettingActivity from the password-and-lock-type preference in SettingsActivity and
 * records the matching analytics event. It returns true, so the click counts as handled.
 */
package com.kk.applock;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.setting.PasswordSettingActivity;
import com.analytics.agent.AnalyticsTracker;

final class PasswordSettingClickListener implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    PasswordSettingClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference args) {
    	Intent i = new Intent(activity, PasswordSettingActivity.class);
    	activity.startActivity(i);
        AnalyticsTracker.sendEvent(activity, "setting_password_and_lock_type");
        return true;
    }
}
