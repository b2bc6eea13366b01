package com.kk.applock.setting;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * Click handler for the home-lock checkbox preference. Returning true tells the preference
 * framework that the click has been handled.
 */
final class HomeLockCheckBoxClickListener implements Preference.OnPreferenceClickListener {
    final HomeLockSettingActivity activity;

    HomeLockCheckBoxClickListener(HomeLockSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((CheckBoxPreference) preference).isChecked();
        return true;
    }
}
