package com.kk.applock.setting;

import android.preference.Preference;

/**
 * Preference click handler that branches on the activity's enabled flag. When the flag is set it
 * calls applySetting at once; otherwise it opens the setting dialog through showSettingDialog.
 */
final class MainLockMoreToggleClickListener implements Preference.OnPreferenceClickListener {
    final MainLockMoreSettingActivity activity;

    MainLockMoreToggleClickListener(MainLockMoreSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (activity.enabled) {
            MainLockMoreSettingActivity.applySetting(activity);
        } else {
            MainLockMoreSettingActivity.showSettingDialog(activity);
        }
        return true;
    }
}
