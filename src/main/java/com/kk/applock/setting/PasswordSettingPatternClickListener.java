/*
 * Starts ChooseLockPattern with an explicit intent when its password-settings preference is
 * clicked, and returns true so the click counts as handled.
 */
package com.kk.applock.setting;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.pattern.ChooseLockPattern;

final class PasswordSettingPatternClickListener implements Preference.OnPreferenceClickListener {
    final PasswordSettingActivity activity;

    PasswordSettingPatternClickListener(PasswordSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, ChooseLockPattern.class);
        activity.startActivity(intent);
        return true;
    }
}
