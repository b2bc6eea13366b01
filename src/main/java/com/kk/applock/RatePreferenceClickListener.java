/*
 * Settings preference handler that opens the app's own store page and records a "setting_rate"
 * analytics event.
 */
package com.kk.applock;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;
import com.analytics.agent.AnalyticsTracker;

final class RatePreferenceClickListener implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    RatePreferenceClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference args) {
    	AppUtils.openPlayStoreForSelf(activity);
        AnalyticsTracker.sendEvent(activity, "setting_rate");
        // Returning false leaves the click to the preference's default handling as well.
        return false;
    }
}
