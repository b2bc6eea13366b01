package com.kk.applock.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.kk.applock.license.CustomerVerifier;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.WorldReadablePreferences;

/**
 * Handles the remote-control enable checkbox. When a premium or secured user checks it, true is
 * copied into the world-readable preferences. Anyone else sees the bulk-buy alert or the premium
 * intro, and both the box and its default preference are reset to false. Unchecking always copies
 * false into the world-readable store.
 */
final class RemoteControlEnableClickListener implements Preference.OnPreferenceClickListener {
    final RemoteControlSettingActivity activity;

    RemoteControlEnableClickListener(RemoteControlSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (activity.remoteEnablePref.isChecked()) {
            if (RemoteControlSettingActivity.isPremium(activity) || activity.secured) {
                WorldReadablePreferences.putBoolean(activity, "remote_control_enable", true);
            } else {
                if (CustomerVerifier.checkStatus(activity) == 2) {
                    CustomerVerifier.showBulkBuyAlert(activity);
                } else {
                    AppUtils.openPremiumIntro(activity, 7);
                }
                // On this refused path the world-readable value is not written, so it keeps
                // whatever value it held before.
                activity.remoteEnablePref.setChecked(false);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("remote_control_enable", false).commit();
            }
        } else {
            WorldReadablePreferences.putBoolean(activity, "remote_control_enable", false);
        }
        return true;
    }
}
