package com.kk.applock.setting;

import android.preference.Preference;

final class PasswordSettingSelectFirstListener implements Preference.OnPreferenceClickListener {
    final PasswordSettingActivity activity;

    PasswordSettingSelectFirstListener(PasswordSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.numberLock.setChecked(true);
        activity.patternLock.setChecked(false);
        return true;
    }
}
