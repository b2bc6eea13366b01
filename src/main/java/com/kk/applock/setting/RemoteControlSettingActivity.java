/*
 * Shows the remote control settings as three check boxes, each with its own click listener object
 * that receives this activity. The boxes are visible to the package, and the static isPremium
 * helper exposes AppUtils.isPremium with this activity as context. At creation the three boxes are
 * cleared when both restrictedMode and secured are false.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.meta.AppUtils;
import com.lualu123.applock.R;

public class RemoteControlSettingActivity extends PreferenceActivity {
    
    CheckBoxPreference remoteEnablePref;
    CheckBoxPreference remoteEnableWifiPref;
    CheckBoxPreference remoteDisableWifiPref;
    
    /**
     * Starts true, and in this class it is read only by the check at the end of onCreate.
     */
    private boolean restrictedMode = true;
    /** Nothing grants it: only premium turns the feature on. */
    boolean secured;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.remote_control_setting);
        
        // set up the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.remote_control_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        
        remoteEnablePref = (CheckBoxPreference)findPreference("remote_control_enable");
        remoteEnablePref.setOnPreferenceClickListener(new RemoteControlEnableClickListener(this));
        
        remoteEnableWifiPref = (CheckBoxPreference)findPreference("remote_control_enable_wifi_3g");
        remoteEnableWifiPref.setOnPreferenceClickListener(new RemoteControlWifi3gClickListener(this));
        
        remoteDisableWifiPref = (CheckBoxPreference)findPreference("remote_control_disable_wifi_3g");
        remoteDisableWifiPref.setOnPreferenceClickListener(new RemoteControlDisableWifi3gClickListener(this));
        
        
        // The check runs once, after all listeners are attached. Clearing the boxes through
        // setChecked stores false under their keys when they persist, and it does not call the
        // click listeners.
        if (!restrictedMode && !secured) {
            remoteEnablePref.setChecked(false);
            remoteEnableWifiPref.setChecked(false);
            remoteDisableWifiPref.setChecked(false);
        }

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("RemoteControlSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("RemoteControlSettingActivity");
        AnalyticsTracker.onPause(this);
    }
    
    /**
     * Static and visible to the package, so classes that hold an activity can ask for the premium
     * state with it as the Context.
     */
    static boolean isPremium(RemoteControlSettingActivity activity) {
        return AppUtils.isPremium(activity);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
