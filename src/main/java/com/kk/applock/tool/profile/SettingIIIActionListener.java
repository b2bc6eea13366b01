/*
 * Preference click handler that opens ProfileSettingIII's name dialog, then returns true to mark
 * the click as handled.
 */
package com.kk.applock.tool.profile;

import android.preference.Preference;

final class SettingIIIActionListener implements Preference.OnPreferenceClickListener {

    final ProfileSettingIII profileSetting;

    SettingIIIActionListener(ProfileSettingIII profileSettingIII) {
        this.profileSetting = profileSettingIII;
    }

    /**
     * Show Name Dialog
     */
    public final boolean onPreferenceClick(Preference preference) {
        this.profileSetting.showNameDialog();
        return true;
    }
}
