/*
 * Preference click handler that opens ProfileSettingII's name dialog, then returns true to mark
 * the click as handled.
 */
package com.kk.applock.tool.profile;

import android.preference.Preference;

final class SettingIIActionListener implements Preference.OnPreferenceClickListener {

    final ProfileSettingII profileSetting;

    SettingIIActionListener(ProfileSettingII profileSettingII) {
        this.profileSetting = profileSettingII;
    }

    /**
     * Show Name Dialog
     */
    public final boolean onPreferenceClick(Preference preference) {
        this.profileSetting.showNameDialog();
        return true;
    }
}
