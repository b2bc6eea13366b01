/*
 * Opens HelpActivity with an explicit intent when the help preference is clicked, and returns true
 * so the preference framework treats the click as handled.
 */
package com.kk.applock.setting;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.HelpActivity;

final class MoreSettingHelpClickListener implements Preference.OnPreferenceClickListener {
    final MoreSettingActivity activity;

    MoreSettingHelpClickListener(MoreSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
