/*
 * Opens CheckUpdateActivity when the check-update preference is clicked. The intent has both a
 * custom action and an explicit class, so it always reaches that activity, and the activity can
 * still read the action.
 */
package com.kk.applock.setting;

import android.content.Intent;
import android.preference.Preference;

import com.kk.applock.update.CheckUpdateActivity;

final class MoreSettingCheckUpdateClickListener implements Preference.OnPreferenceClickListener {
    final MoreSettingActivity activity;

    MoreSettingCheckUpdateClickListener(MoreSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent("com.kk.applock.ACTION_CHECK_UPDATE");
        intent.setClass(activity, CheckUpdateActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
