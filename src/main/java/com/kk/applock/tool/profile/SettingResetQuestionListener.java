/*
 * Preference click handler that starts PasswordQActivity for ProfileSettingI's profile. It sets
 * is_reset_question and key_type_profile to true and passes profileId as key_profile_id.
 */
package com.kk.applock.tool.profile;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.wizard.PasswordQActivity;

final class SettingResetQuestionListener implements Preference.OnPreferenceClickListener {

    final ProfileSettingI profileSetting;

    SettingResetQuestionListener(ProfileSettingI profileSettingI) {
        this.profileSetting = profileSettingI;
    }

    /**
     * Reset Question Event
     */
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.profileSetting,
                PasswordQActivity.class);
        intent.putExtra("is_reset_question", true);
        intent.putExtra("key_type_profile", true);
        intent.putExtra("key_profile_id",
                this.profileSetting.profileId);
        this.profileSetting.startActivity(intent);
        // Returning true marks the click as consumed.
        return true;
    }
}
