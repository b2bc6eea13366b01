/*
 * Keeps three checkbox preferences of PremiumSettingActivity in step with shared preferences when
 * their keys change. For fake_error and randomKeyboard, the box is only unchecked when the stored
 * value becomes false. The hidden box follows the stored value in both directions. A missing key
 * reads as false.
 */
package com.kk.applock.setting;

import android.content.SharedPreferences;

final class PremiumSettingPrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final PremiumSettingActivity activity;

    PremiumSettingPrefChangeListener(PremiumSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str.equals("fake_error")) {
            if (!sharedPreferences.getBoolean(str, false)) {
                activity.fakeErrorPref.setChecked(false);
            }
        }
        if (str.equals("hidden")) {
            if (sharedPreferences.getBoolean(str, false)) {
                activity.hiddenPref.setChecked(true);
            } else {
                activity.hiddenPref.setChecked(false);
            }
        }
        if (str.equals("randomKeyboard")) {
            if (!sharedPreferences.getBoolean(str, false)) {
                activity.randomKeyboardPref.setChecked(false);
            }
        }
    }
}
