/*
 * Settings preference handler that starts the app's share flow through AppUtils and records a
 * "setting_share" analytics event.
 */
package com.kk.applock;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;
import com.analytics.agent.AnalyticsTracker;

final class SharePreferenceClickListener implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    SharePreferenceClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference args) {
    	AppUtils.shareApp(activity);
        AnalyticsTracker.sendEvent(activity, "setting_share");
        // Returning false lets the preference run its default click handling too.
        return false;
    }
}
