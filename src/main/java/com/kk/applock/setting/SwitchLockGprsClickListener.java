/*
 * Handles the mobile data box of SwitchLockSettingActivity. The box has already flipped when this
 * runs, so isChecked() is the state the user asked for.
 */
package com.kk.applock.setting;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.kk.applock.switchlock.SwitchHelper;

final class SwitchLockGprsClickListener implements Preference.OnPreferenceClickListener {
    final SwitchLockSettingActivity activity;

    SwitchLockGprsClickListener(SwitchLockSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
        // The state is saved first and applied second, so the stored value is written before the
        // switch is attempted.
        SwitchHelper.saveGprsState(activity, checkBoxPreference.isChecked());
        SwitchHelper.setMobileDataEnabled(activity, checkBoxPreference.isChecked());
        return true;
    }
}
