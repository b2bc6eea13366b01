/*
 * Starts WizardActivity when the reset preference is clicked. The is_reset_pwd extra is set to
 * true, so the wizard can tell it was opened for a password reset.
 */
package com.kk.applock.setting;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.wizard.WizardActivity;

final class PasswordSettingResetClickListener implements Preference.OnPreferenceClickListener {
    final PasswordSettingActivity activity;

    PasswordSettingResetClickListener(PasswordSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, WizardActivity.class);
        intent.putExtra("is_reset_pwd", true);
        activity.startActivity(intent);
        return true;
    }
}
