/*
 * Preference click handler that opens ProfileSettingI's name dialog, then returns true to mark the
 * click as handled.
 */
package com.kk.applock.tool.profile;

import android.preference.Preference;

final class SettingActionListener implements Preference.OnPreferenceClickListener {

    final ProfileSettingI profileSetting;

    SettingActionListener(ProfileSettingI profileSettingI) {
        this.profileSetting = profileSettingI;
    }

    /**
     * Show Name Dialog
     */
    public final boolean onPreferenceClick(Preference preference) {
        this.profileSetting.showNameDialog();
        return true;
    }
}
