/*
 * Makes the pattern lock the chosen type by checking patternLock and unchecking numberLock. It
 * re-checks the box even when the click has just flipped it off, so exactly one of the two stays
 * checked.
 */
package com.kk.applock.setting;

import android.preference.Preference;

final class PasswordSettingSelectPatternListener implements Preference.OnPreferenceClickListener {
    final PasswordSettingActivity activity;

    PasswordSettingSelectPatternListener(PasswordSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.numberLock.setChecked(false);
        activity.patternLock.setChecked(true);
        return true;
    }
}
