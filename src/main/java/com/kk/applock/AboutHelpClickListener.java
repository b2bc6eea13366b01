/*
 * Handles a click on the about-and-help preference in SettingsActivity. It checks the two fixed su
 * paths, opens MoreSettingActivity and then records the setting_about_and_help analytics event.
 */
package com.kk.applock;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.setting.MoreSettingActivity;
import com.analytics.agent.AnalyticsTracker;

import java.io.File;

final class AboutHelpClickListener implements Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;

    AboutHelpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference args) {
        // Checks for a su binary; the result is not used further.
    	boolean binSu = (new File("/system/bin/su")).exists();
    	boolean xbinSu = (new File("/system/xbin/su")).exists();
    	boolean rooted = binSu | xbinSu;
    	
    	String string = String.valueOf(rooted);
    	
        Intent i = new Intent(activity, MoreSettingActivity.class);
        activity.startActivity(i);
        
        AnalyticsTracker.sendEvent(activity, "setting_about_and_help");

        // Returning true tells the preference framework the click is handled, so the preference
        // runs no default click handling.
        return true;
    }
}
