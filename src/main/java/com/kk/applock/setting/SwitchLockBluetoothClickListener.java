package com.kk.applock.setting;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.switchlock.SwitchHelper;

/**
 * Bluetooth checkbox handler in the switch-lock settings. It saves the checked state under
 * key_bluetooth_is_enable and then applies it through SwitchHelper.setBluetoothEnabled. The cast
 * means the listener must be attached to a CheckBoxPreference.
 */
final class SwitchLockBluetoothClickListener implements Preference.OnPreferenceClickListener {
    final SwitchLockSettingActivity activity;

    SwitchLockBluetoothClickListener(SwitchLockSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        // isChecked already shows the state after this click, because the checkbox flips before
        // its listener is called.
        AppLockPreferences.getPreferences(activity).edit().putBoolean("key_bluetooth_is_enable", checkBoxPreference.isChecked()).commit();
        SwitchHelper.setBluetoothEnabled(checkBoxPreference.isChecked());
        return true;
    }
}
