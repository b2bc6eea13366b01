/*
 * Reads every lock setting once from the given preferences into public fields that callers read
 * and change directly. Only a new instance picks up later preference changes.
 */
package com.kk.applock.prefs;

import android.content.SharedPreferences;

/**
 * The lock engine's copy of the lock settings, read from the default preferences that the
 * settings screens write.
 */
public final class AppLockSettings {
    public boolean lockEnabled;
    public String[] lockedPackages;
    public boolean lockPlayStore;
    public boolean lockPhone;
    public boolean lockPackageInstaller;
    public boolean lockSettings;
    public boolean lockContacts;
    public boolean lockMessaging;
    public boolean lockControlPanel;
    public boolean lockSidekick;
    public boolean lockTaskCloser;
    public boolean protectUninstall;
    public boolean relockAfterUnlock;
    public boolean keepAlive;
    public int relockTimeout;

    /**
     * Package-private, so only classes in this package, such as AppLockPreferences, can build one.
     */
    AppLockSettings(SharedPreferences prefs) {
        lockEnabled = prefs.getBoolean("service_enabled", true);
        // Entries are separated by semicolons. An empty stored list splits into a one-element
        // array holding an empty string, not an empty array.
        lockedPackages = prefs.getString("included_application_list", "").split(";");
        lockPlayStore = prefs.getBoolean("lock_market", false);
        lockPhone = prefs.getBoolean("lock_calls", false);
        lockPackageInstaller = prefs.getBoolean("lock_installer", false);
        lockSettings = prefs.getBoolean("lock_settings", false);
        lockContacts = prefs.getBoolean("lock_contacts", false);
        lockMessaging = prefs.getBoolean("lock_messages", false);
        lockControlPanel = prefs.getBoolean("lock_controlpanel", false);
        lockSidekick = prefs.getBoolean("lock_sidekick", false);
        lockTaskCloser = prefs.getBoolean("lock_taskcloser", false);
        // This and the next two, like service_enabled, default to true when unset; the other flags
        // default to false.
        protectUninstall = prefs.getBoolean("secured", true);
        relockAfterUnlock = prefs.getBoolean("relock_screenoff_policy", true);
        keepAlive = prefs.getBoolean("start_service_after_boot", true);
        try {
            // Stored as a string; a value that is not an integer falls back to the same default as
            // a missing key.
            relockTimeout = Integer.parseInt(prefs.getString("relock_timeout", "-10"));
        } catch (NumberFormatException e) {
            relockTimeout = -10;
        }
    }
}
