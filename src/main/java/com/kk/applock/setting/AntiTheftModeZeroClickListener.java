/*
 * Preference click handler that passes anti-theft option 0 to the activity's onOptionSelected and
 * returns true, marking the click as handled.
 */
package com.kk.applock.setting;

import android.preference.Preference;

final class AntiTheftModeZeroClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftSettingActivity activity;

    AntiTheftModeZeroClickListener(AntiTheftSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.onOptionSelected(0);
        return true;
    }
}
