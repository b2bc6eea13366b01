package com.kk.applock;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;
import com.analytics.agent.AnalyticsTracker;

final class RateClickListener2 implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    RateClickListener2(SettingsActivity s) {
        activity = s;
    }

    @Override
    public final boolean onPreferenceClick(Preference args) {
    	AppUtils.openPlayStoreForSelf(activity);
        AnalyticsTracker.sendEvent(activity, "setting_rate");
        return false;
    }
}
