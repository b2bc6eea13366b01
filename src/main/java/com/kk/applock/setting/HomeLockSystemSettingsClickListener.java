/*
 * Opens the system screen for picking a screen lock when the home-lock preference is clicked.
 * Builds recognised by a marker in the build display string or the manufacturer name get the
 * general settings screen. All other builds get the lock-chooser activity, addressed by explicit
 * component. If starting either one throws, the public new-password action is used instead.
 */
package com.kk.applock.setting;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;
import android.provider.Settings;

final class HomeLockSystemSettingsClickListener implements Preference.OnPreferenceClickListener {
    final HomeLockSettingActivity activity;

    HomeLockSystemSettingsClickListener(HomeLockSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            // Both strings are upper-cased first, so the match ignores case.
            if (Build.DISPLAY.toUpperCase().contains("MIUI") || Build.MANUFACTURER.toUpperCase().contains("XIAOMI")) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
            } else {
                Intent intent2 = new Intent("");
                // The empty action string has no effect, because the explicit component alone
                // picks the activity.
                intent2.setComponent(new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
                activity.startActivity(intent2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The chooser above is not open to other apps on every device; this public action opens it.
            activity.startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
        }
        // Returning false leaves the click unhandled, so an intent set on the preference, if there
        // is one, is still launched by the framework.
        return false;
    }
}
