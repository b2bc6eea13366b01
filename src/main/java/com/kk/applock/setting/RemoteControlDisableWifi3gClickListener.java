package com.kk.applock.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.kk.applock.license.CustomerVerifier;
import com.kk.applock.meta.AppUtils;

/**
 * Puts the remote-control disable-wifi/3G checkbox behind premium. If a user who is neither
 * premium nor secured has just checked it, they see the bulk-buy alert when the license status is
 * 2, and otherwise the premium intro with argument 7. The box is then unchecked again, and
 * unchecking it is always allowed.
 */
final class RemoteControlDisableWifi3gClickListener implements Preference.OnPreferenceClickListener {
    final RemoteControlSettingActivity activity;

    RemoteControlDisableWifi3gClickListener(RemoteControlSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (activity.remoteDisableWifiPref.isChecked()) {
            if (!RemoteControlSettingActivity.isPremium(activity) && !activity.secured) {
                if (CustomerVerifier.checkStatus(activity) == 2) {
                    CustomerVerifier.showBulkBuyAlert(activity);
                } else {
                    AppUtils.openPremiumIntro(activity, 7);
                }
                activity.remoteDisableWifiPref.setChecked(false);
                // The stored value is reset as well as the checkbox, because the checkbox has
                // already saved true before this listener runs.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("remote_control_disable_wifi_3g", false).commit();
            }
        }
        return true;
    }
}
