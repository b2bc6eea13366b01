/*
 * Builds the settings screen from an XML preference resource, attaches a click listener to each
 * action preference by key, and updates the relock timeout summary from the stored value on every
 * resume. Preference changes go to a shared-preferences listener registered in onCreate, and theme
 * changes repaint the list background. On Froyo and later it prepares the device policy manager
 * and the component for the nested device admin receiver, which shows toasts on enable and disable
 * and clears the device_admin flag when disabled.
 */
package com.kk.applock;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.theme2.ChangeListener;
import com.kk.applock.theme2.OverlayConfig;
import com.kk.applock.theme2.ThemeManager;
import com.zennolix.util.AnalyticsUtil;
import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

public class SettingsActivity extends PreferenceActivity implements
        ChangeListener {

    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

    Preference securitySetting;
    Preference themeSetting;
    Preference relockTimeoutPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null-checked in case the layout has no list; padding and the scrollbar are cleared
        // before the preferences fill it.
        View view = findViewById(android.R.id.list);
        if (view != null) {
            view.setPadding(0, 0, 0, 0);
            view.setVerticalScrollBarEnabled(false);
        }

        addPreferencesFromResource(R.xml.settings);

        //listen to pref changes
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        sharedPreferences
                .registerOnSharedPreferenceChangeListener(prefsChangeListener);

        // Each key must exist in the settings XML; a missing key makes findPreference return null
        // and this call throw.
        findPreference("password_type").setOnPreferenceClickListener(
                new PasswordSettingClickListener(this));
        findPreference("notification_setting").setOnPreferenceClickListener(
                new ServiceNotifiSettingClickListener(this));
        findPreference("mainlock_more").setOnPreferenceClickListener(
                new MoreLockSettingClickListener(this));

        findPreference("more").setOnPreferenceClickListener(
                new AboutHelpClickListener(this));
        findPreference("setting_rate").setOnPreferenceClickListener(
                new RatePreferenceClickListener(this));
        findPreference("setting_share").setOnPreferenceClickListener(
                new SharePreferenceClickListener(this));
        relockTimeoutPref = findPreference("relock_timeout");
        // Its summary is set in onResume from the stored timeout value.
        relockTimeoutPref.setOnPreferenceClickListener(
                new RelockPolicyClickListener(this));

        PreferenceCategory category1 = (PreferenceCategory) findPreference("pref_category_1"),
                category2 = (PreferenceCategory) findPreference("pref_category_2"),
                category3 = (PreferenceCategory) findPreference("pref_category_3");
        // From Ice Cream Sandwich on, the three categories use a custom header layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            category1.setLayoutResource(R.layout.preference_category_layout);
            category2.setLayoutResource(R.layout.preference_category_layout);
            category3.setLayoutResource(R.layout.preference_category_layout);
        }

        if (themeSetting != null) {
            category3.removePreference(themeSetting);
        }

        if (securitySetting != null) {
            category3.removePreference(securitySetting);
        }

        // Below Froyo both fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Initiate DevicePolicyManager.
            devicePolicyManager = (DevicePolicyManager) getSystemService(
                    Context.DEVICE_POLICY_SERVICE);
            adminComponent = new ComponentName(this,
                    AppLockDeviceAdminReceiver.class);
        }
        ThemeManager.addChangeListener(this, this);
    }

    @Override
    public final void onChanged(String themePkg, String themePrefix) {
        themeManager = ThemeManager.obtain(this, themePkg,
                themePrefix);
        OverlayConfig config = themeManager.appView;
        if (config == null) {
            return;
        }
        themeManager.applyBackground(getListView(),
                config.settingsListBackground);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracks the screen with both analytics libraries each time it starts.
        EasyTracker.getInstance().activityStart(this);
        AnalyticsUtil.trackView2("SettingsActivity");

        String deBug_isServiceEnabled = "isServiceEnabled: "
                + AppLockSettings.getInstance(this).isServiceEnabled();

        String deBug_isAutoStart = "isAutoStart: "
                + AppLockSettings.getInstance(this).isAutoStart();

        String deBugisSecured = "isSecured: "
                + AppLockSettings.getInstance(this).isSecured();

        String deBugisUseSysWallpaper = "isUseSysWallpaper: "
                + AppLockSettings.getInstance(this).isHomeLockWallpaper();

        String deBugisHomeLockCheck = "isHomeLockCheck: "
                + AppLockSettings.getInstance(this).isHomeLockEnabled();

        String deBugisLockCalls = "isLockCalls: "
                + AppLockSettings.getInstance(this).isLockCalls();

        String deBugisLockContacts = "isLockContacts: "
                + AppLockSettings.getInstance(this).isLockContacts();

        String deBugisLockControlPanel = "isLockControlPanel: "
                + AppLockSettings.getInstance(this).isLockControlPanel();

        String deBugisLockInstaller = "isLockInstaller: "
                + AppLockSettings.getInstance(this).isLockInstaller();

        String deBugisLockMarket = "isLockMarket: "
                + AppLockSettings.getInstance(this).isLockMarket();

        String deBugisLockSettings = "isLockSettings: "
                + AppLockSettings.getInstance(this).isLockSettings();

        String deBugisPremiumCheck = "isPremiumCheck: "
                + AppLockSettings.getInstance(this).isDisguiseFeature();

        String deBugRandomKeyboard = "isRandomKeyboard: "
                + AppLockSettings.getInstance(this).isRandomKeyboard();

        String deBugisFakeError = "isFakeError: "
                + AppLockSettings.getInstance(this).isFakeError();

        String deBugisHidden = "isHidden: "
                + AppLockSettings.getInstance(this).isHidden();

        String deBugisAddToDeviceAdmin = "isAddToDeviceAdmin: "
                + AppLockSettings.getInstance(this).isDeviceAdmin();

        String deBugisNotificationEnable = "isNotificationEnable: "
                + AppLockSettings.getInstance(this).isShowNotificationIcon();
        String deBugisNotificationDoNothingEnabled = "isNotificationDoNothingEnabled: "
                + AppLockSettings.getInstance(this).isNotificationClickEnable();
        String deBugNotificationDisplay = "NotificationDisplay: "
                + AppLockSettings.getInstance(this).getNotificationDesign();

        String deBugisRelockPolicy = "RelockPolicy: "
                + AppLockSettings.getInstance(this).getRelockTimeout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored timeout is a string parsed to an int, defaulting to -10 when absent; -11
        // picks the screen_title summary, -10 every_title, and 1, 3, 5 or 10 time_title, while any
        // other value keeps the current summary. For example, after MainActivity rewrites a
        // positive timeout to 3, this shows time_title.
        switch (Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getString("relock_timeout",
                        "-10"))) {
            case -11:
                relockTimeoutPref.setSummary(R.string.screen_title);
                break;
            case -10:
                relockTimeoutPref.setSummary(R.string.every_title);
                break;
            case 1:
            case 3:
            case 5:
            case 10:
                relockTimeoutPref.setSummary(R.string.time_title);
                break;
            default:
                break;
        }

        AnalyticsTracker.onPageStart("SettingsActivity");//统计页面
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.onPageEnd("SettingsActivity");
        AnalyticsTracker.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so theme changes no longer reach this activity.
        ThemeManager.removeChangeListener(this);
    }

    /**
     * Device admin receiver named by adminComponent; it reports enable and disable with short
     * toasts and supplies the warning text shown when disabling is requested.
     */
    public static class AppLockDeviceAdminReceiver extends DeviceAdminReceiver {
        private static void showToast(Context context, String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEnabled(Context context, Intent intent) {
            showToast(context,
                    context.getString(R.string.admin_receiver_status_enabled));
        }

        @Override
        public CharSequence onDisableRequested(Context context, Intent intent) {
            return context
                    .getString(R.string.admin_receiver_status_disable_warning);
        }

        @Override
        public void onDisabled(Context context, Intent intent) {
            // Clearing device_admin keeps the stored flag in line with the admin rights that were
            // just removed.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("device_admin", false)
                    .commit();
            showToast(context,
                    context.getString(R.string.admin_receiver_status_disabled));
        }
    }

    /**
     * Set on each theme change by onChanged.
     */
    private ThemeManager themeManager;
    /**
     * Kept in a field because the default shared preferences hold registered listeners only
     * weakly, so a listener with no other reference could be collected and stop receiving changes.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener = new SettingsChangeListener(this);
}
