/*
 * Shows the switch lock settings: a master enable box and four boxes for wifi, bluetooth, sync and
 * mobile data, each with its own click listener object. After the listeners are set,
 * refreshCheckStates copies the saved state flags from SwitchHelper onto the four boxes. The
 * static onSwitchLockEnabled takes a snapshot of the current radio and sync states into
 * AppLockPreferences, and isPremium gives classes of this package the premium check with the
 * activity as context.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.switchlock.SwitchHelper;
import com.lualu123.applock.R;

public class SwitchLockSettingActivity extends PreferenceActivity {
    
    CheckBoxPreference wifiPref;
    CheckBoxPreference bluetoothPref;
    CheckBoxPreference syncPref;
    CheckBoxPreference gprsPref;
    CheckBoxPreference enablePref;
    
    /**
     * Starts true, and it is read only by the check at the end of onCreate.
     */
    private boolean initialized = true;
    /** Nothing grants it: only premium turns the feature on. */
    boolean secured;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.switch_lock_setting);
        
        // set up the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.switch_lock_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        enablePref = (CheckBoxPreference)findPreference("enable_switch_lock");
        enablePref.setOnPreferenceClickListener(new SwitchLockEnableClickListener(this));
        
        wifiPref = (CheckBoxPreference)findPreference("switch_lock_wifi_state");
        wifiPref.setOnPreferenceClickListener(new SwitchLockWifiClickListener(this));
        
        bluetoothPref = (CheckBoxPreference)findPreference("switch_lock_bluetooth_state");
        bluetoothPref.setOnPreferenceClickListener(new SwitchLockBluetoothClickListener(this));
        
        syncPref = (CheckBoxPreference)findPreference("switch_lock_sync_state");
        syncPref.setOnPreferenceClickListener(new SwitchLockSyncClickListener(this));
        
        gprsPref = (CheckBoxPreference)findPreference("switch_lock_gprs_state");
        gprsPref.setOnPreferenceClickListener(new SwitchLockGprsClickListener(this));
        
        // The boxes are set from saved state after the listeners are attached, and setChecked does
        // not fire click listeners, so no listener runs here.
        refreshCheckStates();
        
        // The enable box is cleared only when both flags are false, after refreshCheckStates,
        // which leaves the enable box alone.
        if (!initialized && !secured) {
            enablePref.setChecked(false);
        }        
    }
    
    static boolean isPremium(SwitchLockSettingActivity activity) {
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
 
    /**
     * Re-reads all four SwitchHelper flags on each call, so a later call brings the boxes back in
     * line with changed saved states; the enable box is not touched.
     */
    protected final void refreshCheckStates() {
        wifiPref.setChecked(SwitchHelper.isWifiStateSaved(this));
        bluetoothPref.setChecked(SwitchHelper.isBluetoothStateSaved(this));
        syncPref.setChecked(SwitchHelper.isSyncStateSaved(this));
        gprsPref.setChecked(SwitchHelper.isGprsStateSaved(this));
    }
    
    // Saves the current wifi, bluetooth, sync and mobile data states.
    static void onSwitchLockEnabled(SwitchLockSettingActivity activity) {
        // Wifi counts as on only while a wifi network is connected, so a radio that is on but not
        // connected, or missing wifi network info, stores false.
        final NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Each value is written with its own edit and commit, so four synchronous writes happen
        // and the earlier ones stay even if a later call throws.
        AppLockPreferences.getPreferences(activity).edit()
                .putBoolean("key_wifi_is_enable", networkInfo != null && networkInfo.isConnected()).commit();
        // getDefaultAdapter returns null on devices without bluetooth, and that is stored as
        // false.
        final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        AppLockPreferences.getPreferences(activity).edit()
                .putBoolean("key_bluetooth_is_enable", defaultAdapter != null && defaultAdapter.isEnabled()).commit();
        // The master auto-sync switch covers all accounts at once.
        AppLockPreferences.getPreferences(activity).edit()
                .putBoolean("key_sync_is_enable", ContentResolver.getMasterSyncAutomatically()).commit();
        AppLockPreferences.getPreferences(activity).edit()
                .putBoolean("key_gprs_is_enable", SwitchHelper.isMobileDataEnabled(activity)).commit();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("SwitchLockSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("SwitchLockSettingActivity");
        AnalyticsTracker.onPause(this);
    }
}
