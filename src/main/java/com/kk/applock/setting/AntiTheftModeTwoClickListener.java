/*
 * Preference click handler that passes anti-theft option 2 to the activity's onOptionSelected and
 * returns true, marking the click as handled.
 */
package com.kk.applock.setting;

import android.preference.Preference;

final class AntiTheftModeTwoClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftSettingActivity activity;

    AntiTheftModeTwoClickListener(AntiTheftSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.onOptionSelected(2);
        return true;
    }
}
