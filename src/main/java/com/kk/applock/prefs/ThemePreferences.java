/*
 * Reads and writes the applied theme's package and activity names in the default preferences, and
 * each setter commits at once.
 */
package com.kk.applock.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The applied theme: its package and activity name; the built-in theme is "com.kk.applock", "". */
public final class ThemePreferences {
    private final SharedPreferences preferences;

    private ThemePreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Makes a new wrapper on every call; no state is kept beyond the preferences themselves.
     */
    public static ThemePreferences getInstance(Context context) {
        return new ThemePreferences(context);
    }

    public String getApplyPackageName() {
        return preferences.getString("apply_package_name", "com.kk.applock");
    }

    public void setApplyPackageName(String packageName) {
        // commit writes synchronously, so a following getter already sees the new name.
        preferences.edit().putString("apply_package_name", packageName).commit();
    }

    public String getApplyActivityName() {
        return preferences.getString("apply_activity_name", "");
    }

    public void setApplyActivityName(String activityName) {
        preferences.edit().putString("apply_activity_name", activityName).commit();
    }
}
