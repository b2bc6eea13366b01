/*
 * Preference click handler that passes anti-theft option 1 to the activity's onOptionSelected and
 * returns true, marking the click as handled.
 */
package com.kk.applock.setting;

import android.preference.Preference;

final class AntiTheftModeOneClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftSettingActivity activity;

    AntiTheftModeOneClickListener(AntiTheftSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.onOptionSelected(1);
        return true;
    }
}
