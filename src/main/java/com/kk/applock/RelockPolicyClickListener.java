/*
 * Opens LockOptionsActivity from the relock-policy preference in SettingsActivity and records the
 * setting_relock_policy analytics event.
 */
package com.kk.applock;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.setting.LockOptionsActivity;
import com.analytics.agent.AnalyticsTracker;

final class RelockPolicyClickListener implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    RelockPolicyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference args) {
    	Intent i = new Intent(activity, LockOptionsActivity.class);
    	activity.startActivity(i);
        AnalyticsTracker.sendEvent(activity, "setting_relock_policy");
        // Unlike the sibling listeners it returns false, so the Preference also runs its default
        // click handling.
        return false;
    }
}
