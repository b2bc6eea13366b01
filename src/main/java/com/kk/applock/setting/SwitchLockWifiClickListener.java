/*
 * Handles the Wi-Fi box of SwitchLockSettingActivity. The box has already flipped when this runs,
 * so isChecked() is the state the user asked for.
 */
package com.kk.applock.setting;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.kk.applock.switchlock.SwitchHelper;

final class SwitchLockWifiClickListener implements Preference.OnPreferenceClickListener {
    final SwitchLockSettingActivity activity;

    SwitchLockWifiClickListener(SwitchLockSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        // The state is saved first and applied second, so the stored value is written before Wi-Fi
        // is switched.
        SwitchHelper.saveWifiState(activity, checkBoxPreference.isChecked());
        SwitchHelper.setWifiEnabled(activity, checkBoxPreference.isChecked());
        return true;
    }
}
