/*
 * Preference screen built from the home_lock_setting XML, with a styled action bar whose Up button
 * closes it. Clicks on the enable box and on the system settings entry go to their own listener
 * classes. Resume and pause report the page to AnalyticsTracker under a fixed name.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.analytics.agent.AnalyticsTracker;
import com.lualu123.applock.R;

/**
 * Home lock: the lock screen shown when Home is pressed ("home_lock_enable"), its wallpaper
 * ("home_lock_wallpaper"), and a way to the system's screen lock settings.
 */
public class HomeLockSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.home_lock_setting);

        final ActionBar actionBar = getActionBar();
        // getActionBar() returns null when the window has no action bar, and the styling is
        // skipped in that case.
        if (actionBar != null) {
            actionBar.setTitle(R.string.home_lock_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        findPreference("home_lock_enable").setOnPreferenceClickListener(new HomeLockCheckBoxClickListener(this));
        findPreference("home_lock_system_setting").setOnPreferenceClickListener(new HomeLockSystemSettingsClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same page name, so each page start has a matching page end.
        AnalyticsTracker.onPageStart("HomeLockSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("HomeLockSettingActivity");
        AnalyticsTracker.onPause(this);
    }
}
