/*
 * Preference click handler that passes anti-theft option 3 to the activity's onOptionSelected and
 * returns true, marking the click as handled.
 */
package com.kk.applock.setting;

import android.preference.Preference;

final class AntiTheftModeThreeClickListener implements Preference.OnPreferenceClickListener {
    final AntiTheftSettingActivity activity;

    AntiTheftModeThreeClickListener(AntiTheftSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.onOptionSelected(3);
        return true;
    }
}
