/*
 * Keeps one process-wide instance holding an AppLockSettings snapshot of the default preferences.
 * The static helpers read preferences directly. The setters change only the snapshot, which
 * getSettings builds lazily and loadSettings replaces by reading the preferences again.
 */
package com.kk.applock.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The lock settings store: the app's default preferences, with the engine's copy of the lock
 * settings that the service reloads when they change.
 */
public final class AppLockPreferences {
    private static AppLockPreferences instance;
    private final Context context;
    private AppLockSettings settings;

    private AppLockPreferences(Context context) {
        // Holding the application context means the long-lived instance keeps no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot create two instances; contexts passed to later calls
     * are ignored.
     */
    public static synchronized AppLockPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppLockPreferences(context);
        }
        return instance;
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Defaults to true, the same default AppLockSettings uses for lockEnabled.
     */
    public static boolean isServiceEnabled(Context context) {
        return getPreferences(context).getBoolean("service_enabled", true);
    }

    /**
     * A change made through the setters and not written to preferences is lost here.
     */
    public synchronized AppLockSettings loadSettings() {
        settings = new AppLockSettings(getPreferences(context));
        return settings;
    }

    public synchronized AppLockSettings getSettings() {
        // Builds the snapshot on first use.
        return settings == null ? loadSettings() : settings;
    }

    /**
     * This and the setters below write only the shared snapshot, not the preferences.
     */
    public void setServiceEnabled(boolean enabled) {
        getSettings().lockEnabled = enabled;
    }

    public void setIncludedApplications(String[] packages) {
        getSettings().lockedPackages = packages;
    }

    public void setLockMarket(boolean locked) {
        getSettings().lockPlayStore = locked;
    }

    public void setLockCalls(boolean locked) {
        getSettings().lockPhone = locked;
    }

    public void setLockInstaller(boolean locked) {
        getSettings().lockPackageInstaller = locked;
    }

    public void setLockSettings(boolean locked) {
        getSettings().lockSettings = locked;
    }

    public void setLockContacts(boolean locked) {
        getSettings().lockContacts = locked;
    }

    public void setLockMessages(boolean locked) {
        getSettings().lockMessaging = locked;
    }

    public void setLockControlPanel(boolean locked) {
        getSettings().lockControlPanel = locked;
    }

    public void setLockSidekick(boolean locked) {
        getSettings().lockSidekick = locked;
    }

    public void setLockTaskCloser(boolean locked) {
        getSettings().lockTaskCloser = locked;
    }

    public void setSecured(boolean secured) {
        getSettings().protectUninstall = secured;
    }

    public void setRelockScreenoffPolicy(boolean relock) {
        getSettings().relockAfterUnlock = relock;
    }

    public void setRelockTimeout(int minutes) {
        getSettings().relockTimeout = minutes;
    }
}
