/*
 * Preference click handler that reports anti-theft option -1 to the owning activity through
 * onOptionSelected and returns true, so the click counts as handled.
 */
package com.kk.applock.setting;

import android.preference.Preference;

final class AntiTheftModeNegativeClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftSettingActivity activity;

    AntiTheftModeNegativeClickListener(AntiTheftSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.onOptionSelected(-1);
        return true;
    }
}
