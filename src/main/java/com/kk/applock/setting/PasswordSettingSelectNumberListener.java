/*
 * Makes the number lock the chosen type by checking numberLock and unchecking patternLock. It
 * re-checks the box even when the click has just flipped it off, so exactly one of the two stays
 * checked.
 */
package com.kk.applock.setting;

import android.preference.Preference;

final class PasswordSettingSelectNumberListener implements Preference.OnPreferenceClickListener {
    final PasswordSettingActivity activity;

    PasswordSettingSelectNumberListener(PasswordSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.numberLock.setChecked(true);
        activity.patternLock.setChecked(false);
        return true;
    }
}
