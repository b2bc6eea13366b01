/*
 * Preference click handler that starts WizardActivity for ProfileSettingI's profile. It sets
 * is_reset_pwd and key_type_profile to true and passes profileId as key_profile_id.
 */
package com.kk.applock.tool.profile;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.wizard.WizardActivity;

final class SettingResetPwdListener implements Preference.OnPreferenceClickListener {

    final ProfileSettingI profileSetting;

    SettingResetPwdListener(ProfileSettingI profileSettingI) {
        this.profileSetting = profileSettingI;
    }

    /**
     * Reset Pwd Event
     */
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.profileSetting,
                WizardActivity.class);
        intent.putExtra("is_reset_pwd", true);
        intent.putExtra("key_type_profile", true);
        intent.putExtra("key_profile_id",
                this.profileSetting.profileId);
        this.profileSetting.startActivity(intent);
        // Returning true marks the click as consumed.
        return true;
    }
}
