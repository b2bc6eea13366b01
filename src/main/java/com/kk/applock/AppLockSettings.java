/*
 * Keeps the app lock's settings in one process-wide object backed by the default
 * SharedPreferences. The constructor loads most values into fields through loadSettings and
 * registers the object as a change listener. Later edits to service_enabled, secured,
 * relock_screenoff_policy and relock_timeout are then passed to AppLockPreferences, and the log
 * observer is told to reload. Getters mostly read the preference again rather than the cached
 * field. Setters write the field, the preference and the AppLockPreferences copy together.
 * Passwords are stored only as HashUtil hashes.
 */
package com.kk.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.meta.LogcatUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.prefs.WorldReadablePreferences;
import com.zennolix.util.HashUtil;
import com.lualu123.applock.R;

import java.util.HashMap;

public final class AppLockSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Built on the first getInstance call and kept for the process lifetime. Holding it here also
     * keeps the registered change listener reachable, since SharedPreferences keeps listeners only
     * weakly.
     */
    private static AppLockSettings instance;
    /**
     * Cached list made by splitting the ';'-joined included_application_list preference.
     */
    private String[] includedApplications;
    private boolean serviceEnabled;
    /**
     * HashUtil hash of the password as stored under the password key, not the plain digits.
     */
    private String password;
    private boolean hidden;
    private boolean secured;

    private boolean lockMarket;
    private boolean lockCalls;
    private boolean lockInstaller;
    private boolean lockSettings;
    private boolean lockContacts;
    private boolean lockMessages;
    private boolean lockControlPanel;
    private boolean lockSidekick;
    private boolean lockTaskCloser;

    /**
     * Context of the first getInstance caller, used for every later preference lookup and for log
     * observer reloads.
     */
    private Context context;

    private boolean relockScreenOffPolicy;
    private boolean fakeError;
    private boolean autoStart;

    /**
     * Cached relock timeout, set to -10 when the stored string is missing or not a number.
     */
    private int relockTimeout;
    private SharedPreferences preferences = null;
    /**
     * Second settings store that every setter and every handled change callback keeps in step with
     * these preferences.
     */
    private AppLockPreferences appLockManager = null;

    public final boolean isAutoStart() {
        String preferenceName = "isAutoStart";
        // Compares the stored flag with the value cached at load time. The return value always
        // comes from the preference itself, so the cached field matters only for this comparison;
        // the other getters below follow the same pattern.
        if (this.preferences.getBoolean("start_service_after_boot", true) != this.autoStart) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        return this.preferences.getBoolean("start_service_after_boot", true);
    }

    public final boolean isServiceEnabled() {
        String preferenceName = "isServiceEnabled";
        // Unlike the other getters, the default here is the cached field. With no stored key, the
        // result is whatever loadSettings (true on a fresh install) or setServiceEnabled last put
        // there.
        if (this.preferences.getBoolean("service_enabled", this.serviceEnabled) != this.serviceEnabled) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        return this.preferences.getBoolean("service_enabled", this.serviceEnabled);
    }

    /**
     * Updates the cache and AppLockPreferences before committing. The commit then also fires
     * onSharedPreferenceChanged, which passes the same value to AppLockPreferences a second time
     * and reloads the log observer.
     */
    public final void setServiceEnabled(boolean enabled) {
        final String key = "set_service_enable_commit_error";
        serviceEnabled = enabled;
        this.appLockManager.setServiceEnabled(this.serviceEnabled);
        // commit writes synchronously and returns false when the write does not reach storage.
        if (!this.preferences.edit().putBoolean("service_enabled", this.serviceEnabled).commit()) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", key);
        }
    }

    public final boolean isSecured() {
        String preferenceName = "isSecured";
        // Defaults to true, matching the default used in loadSettings.
        if (this.preferences.getBoolean("secured", true) != this.secured) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        return this.preferences.getBoolean("secured", true);
    }

    /**
     * No cached field or AppLockPreferences copy exists for this flag; it lives only in the
     * preferences.
     */
    public final boolean isHomeLockEnabled() {
        return this.preferences.getBoolean("home_lock_enable", false);
    }

    public final void setHomeLockEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("home_lock_enable", enabled).commit();
    }

    public final boolean isDisguiseFeature() {
        return this.preferences.getBoolean("disguise_feature", false);
    }

    public final boolean isHidden() {
        String preferenceName = "isHidden";
        if (this.preferences.getBoolean("hidden", false) != this.hidden) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        return this.preferences.getBoolean("hidden", false);
    }

    public final boolean isFakeError() {
        String preferenceName = "isFakeError";
        if (this.preferences.getBoolean("fake_error", false) != this.fakeError) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        // The comparison above uses false as its default, but the return uses the cached field. So
        // with no stored key the result is the value loaded at startup.
        return this.preferences.getBoolean("fake_error", this.fakeError);
    }

    public final boolean isLockMarket() {
        String preferenceName = "isLockMarket";
        if (this.preferences.getBoolean("lock_market", false) != this.lockMarket) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        return this.preferences.getBoolean("lock_market", false);
    }

    public final boolean isLockCalls() {
        String preferenceName = "isLockCalls";
        if (this.preferences.getBoolean("lock_calls", false) != this.lockCalls) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        return this.preferences.getBoolean("lock_calls", false);
    }

    public final boolean isLockInstaller() {
        String preferenceName = "isLockInstaller";
        if (this.preferences.getBoolean("lock_installer", false) != this.lockInstaller) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", preferenceName);
        }
        return this.preferences.getBoolean("lock_installer", false);
    }

    public final boolean isLockSettings() {
        String key = "isLockSettings";
        if (this.preferences.getBoolean("lock_settings", false) != this.lockSettings) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", key);
        }
        return this.preferences.getBoolean("lock_settings", false);
    }

    public final boolean isLockControlPanel() {
        this.preferences.getBoolean("lock_controlpanel", false);
        return this.preferences.getBoolean("lock_controlpanel", false);
    }

    public final boolean isLockSidekick() {
        this.preferences.getBoolean("lock_sidekick", false);
        return this.preferences.getBoolean("lock_sidekick", false);
    }

    public final boolean isLockContacts() {
        String key = "isLockContacts";
        if (this.preferences.getBoolean("lock_contacts", false) != this.lockContacts) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", key);
        }
        return this.preferences.getBoolean("lock_contacts", false);
    }

    public final boolean isLockMessages() {
        String key = "isLockMessages";
        if (this.preferences.getBoolean("lock_messages", false) != this.lockMessages) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", key);
        }
        return this.preferences.getBoolean("lock_messages", false);
    }

    /**
     * Chooses a branch by preference key. The matching flag is cached, committed and copied to
     * AppLockPreferences, and an unknown key changes nothing. loadSettings never fills the control
     * panel, sidekick and task closer fields, so they hold only what this method last set.
     */
    public final void setLockOption(String option, boolean locked) {
        if ("lock_market".equals(option)) {
            this.lockMarket = locked;
            this.preferences.edit().putBoolean("lock_market", this.lockMarket).commit();
            this.appLockManager.setLockMarket(locked);
        } else if ("lock_calls".equals(option)) {
            this.lockCalls = locked;
            this.preferences.edit().putBoolean("lock_calls", this.lockCalls).commit();
            this.appLockManager.setLockCalls(locked);
        } else if ("lock_installer".equals(option)) {
            this.lockInstaller = locked;
            this.preferences.edit().putBoolean("lock_installer", this.lockInstaller)
                    .commit();
            this.appLockManager.setLockInstaller(locked);
        } else if ("lock_settings".equals(option)) {
            this.lockSettings = locked;
            this.preferences.edit().putBoolean("lock_settings", this.lockSettings).commit();
            this.appLockManager.setLockSettings(locked);

        } else if ("lock_contacts".equals(option)) {
            this.lockContacts = locked;
            this.preferences.edit().putBoolean("lock_contacts", this.lockContacts).commit();
            this.appLockManager.setLockContacts(locked);
        } else if ("lock_messages".equals(option)) {
            this.lockMessages = locked;
            this.preferences.edit().putBoolean("lock_messages", this.lockMessages).commit();
            this.appLockManager.setLockMessages(locked);

        } else if ("lock_controlpanel".equals(option)) {
            this.lockControlPanel = locked;
            this.preferences.edit().putBoolean("lock_controlpanel", this.lockControlPanel)
                    .commit();
            this.appLockManager.setLockControlPanel(locked);

        } else if ("lock_sidekick".equals(option)) {
            this.lockSidekick = locked;
            this.preferences.edit().putBoolean("lock_sidekick", this.lockSidekick).commit();
            this.appLockManager.setLockSidekick(locked);
        } else if ("lock_taskcloser".equals(option)) {
            this.lockTaskCloser = locked;
            this.preferences.edit().putBoolean("lock_taskcloser", this.lockTaskCloser).commit();
            this.appLockManager.setLockTaskCloser(locked);

        }

    }

    /**
     * Returns the cached list. If the cache is null, it splits the stored string instead. For
     * example, "com.a;com.b;" gives {com.a, com.b} because split drops trailing empty strings, and
     * an empty stored value gives a one-element array holding "".
     */
    public final String[] getIncludedApplications() {
        String key = "null_locked_applist";
        String[] list = includedApplications;
        if (list == null) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", key);
            String applications = this.preferences.getString(
                    "included_application_list", "");
            return applications.split(";");
        }
        return list;
    }

    /**
     * Appends a ';' after every entry, so {com.a, com.b} is stored as "com.a;com.b;", and split on
     * read gives back the same array. An empty array stores "". A null array throws
     * NullPointerException in the loop after the cache and AppLockPreferences have already been
     * set.
     */
    public final void setIncludedApplications(String[] applications) {
        final String key = "included_application_list";
        includedApplications = applications;
        this.appLockManager.setIncludedApplications(applications);
        String joined = "";

        for (int index = 0; index < applications.length; ++index) {
            joined = joined + applications[index] + ";";
        }

        this.preferences.edit().putString(key, joined).commit();
    }

    /**
     * appLockManager and preferences must be set before the listener is registered, because the
     * change callback uses both. loadSettings fills the cache last.
     */
    private AppLockSettings(Context context) {
        this.context = context;
        appLockManager = AppLockPreferences.getInstance(this.context);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
        this.loadSettings();
    }

    /**
     * Reloads every cached field from storage, fetching the default preferences again first.
     */
    private void loadSettings() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // split never returns null, so the cache is non-null after loading; an empty preference
        // yields {""}.
        includedApplications = preferences.getString("included_application_list",
                "").split(";");
        serviceEnabled = preferences.getBoolean("service_enabled", true);

        autoStart = preferences.getBoolean("start_service_after_boot", true);

        // Falls back to a fixed default hash when no password has ever been set.
        password = preferences.getString("password",
                "81DC9BDB52D04DC20036DBD8313ED055");
        this.hidden = preferences.getBoolean("hidden", false);
        this.secured = preferences.getBoolean("secured", true);
        this.lockMarket = preferences.getBoolean("lock_market", false);
        this.lockCalls = preferences.getBoolean("lock_calls", false);
        this.lockInstaller = preferences.getBoolean("lock_installer", false);

        this.lockSettings = preferences.getBoolean("lock_settings", false);

        this.lockContacts = preferences.getBoolean("lock_contacts", false);
        this.lockMessages = preferences.getBoolean("lock_messages", false);
        this.fakeError = preferences.getBoolean("fake_error", false);

        // The timeout is stored as a string, so any parse failure is caught and replaced by -10.
        try {
            relockTimeout = Integer.parseInt(preferences.getString("relock_timeout",
                    "-10"));
        } catch (Exception e) {
            this.relockTimeout = -10;
        }
        relockScreenOffPolicy = preferences.getBoolean("relock_screenoff_policy", true);
    }

    /**
     * Later calls ignore their context argument and return the object built with the first one.
     */
    public static AppLockSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppLockSettings(context);
        }

        return instance;
    }

    /**
     * Parses the stored string on every call with no catch, unlike loadSettings. A non-numeric
     * value throws NumberFormatException, and a missing key yields -10.
     */
    public final int getRelockTimeout() {

        return Integer.parseInt(this.preferences.getString("relock_timeout", "-10"));
    }

    /**
     * Always returns the stored preference value, or the fixed default hash. If the cached hash is
     * null, empty or differs from what is stored, the stored value wins, so a password written
     * elsewhere in the preferences is still used for comparison.
     */
    public final String getPassword() {
        String key = "password_null";
        String wrongPassword = "password_wrong";

        String defaultPassword = this.preferences.getString("password",
                "81DC9BDB52D04DC20036DBD8313ED055");
        if (password == null || password.equals("")) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", key);
            return defaultPassword;
        }

        if (!password.equals(defaultPassword)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("SettingError", wrongPassword);
            return defaultPassword;
        }

        return password;
    }

    /**
     * Hashes with HashUtil.hash, the same function PasswordDigitClickListener applies to entered
     * digits, so unlocking compares hash with hash. The password key is not handled by
     * onSharedPreferenceChanged, so AppLockPreferences is not updated here. The hash is copied to
     * WorldReadablePreferences instead.
     */
    public final void setPassword(String passwd) {
        password = HashUtil.hash(passwd);

        preferences.edit().putString("password", password).commit();
        WorldReadablePreferences.putString(context, "password", password);
    }

    /**
     * Runs for every change to the default preferences, including commits made by this class's own
     * setters, and ignores any key not listed below. Each handled key is passed to
     * AppLockPreferences, and then LogcatUtils reloads the log observer settings.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {

        if (key.equals("service_enabled")) {
            // A removed key reads as true, the same default loadSettings uses.
            this.appLockManager.setServiceEnabled(sharedPreferences.getBoolean(key,
                    true));
            LogcatUtils.reloadLogObserverPreferences(this.context);
        }
        if (key.equals("secured")) {
            this.appLockManager.setSecured(sharedPreferences.getBoolean(key, true));
            LogcatUtils.reloadLogObserverPreferences(this.context);
        }
        if (key.equals("relock_screenoff_policy")) {
            this.appLockManager.setRelockScreenoffPolicy(sharedPreferences.getBoolean(
                    key, true));
            LogcatUtils.reloadLogObserverPreferences(this.context);
        }

        if (key.equals("relock_timeout")) {
            String s = sharedPreferences.getString("relock_timeout", "-10");
            // parseInt has no catch here, so a non-numeric stored string throws out of the
            // callback. For example, a stored "30" passes through as 30, "5" is passed on as 3,
            // and the default "-10" passes unchanged.
            int policy = Integer.parseInt(s);
            int effectiveTimeout = policy;
            // Timeouts of 1, 5 and 10 are all passed on as 3.
            switch (policy) {
                case 1:
                    effectiveTimeout = 3;
                    break;
                case 5:
                    effectiveTimeout = 3;
                    break;
                case 10:
                    effectiveTimeout = 3;
                    break;
                default:
                    break;
            }

            HashMap<String, String> param = new HashMap<String, String>();
            String timeoutValue = String.valueOf(effectiveTimeout);
            param.put("relock_policy", timeoutValue);

            try {
                timeoutValue = String.valueOf(effectiveTimeout);
            } catch (Exception e) {
                Context context = this.context;
                EasyTracker.getInstance().setContext(context);
                timeoutValue = String.valueOf(effectiveTimeout);
            }
            // Only the adjusted value reaches AppLockPreferences; the cached relockTimeout field
            // is left as loaded.
            appLockManager.setRelockTimeout(effectiveTimeout);
            LogcatUtils.reloadLogObserverPreferences(this.context);
        }
    }

    public final boolean isAutoCheckUpdate() {
        return preferences.getBoolean("auto_check_update", true);
    }

    public final boolean isRandomKeyboard() {
        return preferences.getBoolean("randomKeyboard", false);
    }

    public final boolean isHomeLockWallpaper() {
        return preferences.getBoolean("home_lock_wallpaper", false);
    }

    public final boolean isDeviceAdmin() {
        return preferences.getBoolean("device_admin", false);
    }

    public final boolean isShowNotificationIcon() {
        return preferences.getBoolean("show_notification_icon", true);
    }

    public final boolean isNotificationClickEnable() {
        return preferences.getBoolean("notification_click_enable", false);
    }

    /**
     * Uses the stored index string to pick an entry from the notification_list string array; for
     * example, "2" picks the third entry. A non-numeric or out-of-range index is caught, and the
     * empty string is returned.
     */
    public final String getNotificationDesign() {
        String notifDesign = "";
        try {
            int id = Integer.parseInt(preferences.getString("notification_design", "0"));
            notifDesign = KKAppLockApplication.getInstance().getResources()
                    .getStringArray(R.array.notification_list)[id];
        } catch (Exception e) {
        }
        return notifDesign;
    }
}
