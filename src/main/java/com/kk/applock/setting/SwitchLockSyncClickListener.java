package com.kk.applock.setting;

import android.content.ContentResolver;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.kk.applock.prefs.AppLockPreferences;

/**
 * Sync checkbox handler in the switch-lock settings. It stores the checked state under
 * key_sync_is_enable and then switches device-wide automatic sync to match through
 * ContentResolver.setMasterSyncAutomatically.
 */
final class SwitchLockSyncClickListener implements Preference.OnPreferenceClickListener {
    final SwitchLockSettingActivity activity;

    SwitchLockSyncClickListener(SwitchLockSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        AppLockPreferences.getPreferences(activity).edit().putBoolean("key_sync_is_enable", checkBoxPreference.isChecked()).commit();
        // This is the global sync switch for all accounts on the device, not only for this app.
        ContentResolver.setMasterSyncAutomatically(checkBoxPreference.isChecked());
        return true;
    }
}
