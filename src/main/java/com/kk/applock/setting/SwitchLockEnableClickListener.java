package com.kk.applock.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.kk.applock.license.CustomerVerifier;
import com.kk.applock.meta.AppUtils;

/**
 * Puts the switch-lock enable checkbox behind premium. When a premium or secured user checks it,
 * the code calls onSwitchLockEnabled and then refreshCheckStates. Anyone else sees the bulk-buy
 * alert or the premium intro with argument 8. Unchecking does nothing further.
 */
final class SwitchLockEnableClickListener implements Preference.OnPreferenceClickListener {
    final SwitchLockSettingActivity activity;

    SwitchLockEnableClickListener(SwitchLockSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (activity.enablePref.isChecked()) {
            if (SwitchLockSettingActivity.isPremium(activity) || activity.secured) {
                SwitchLockSettingActivity.onSwitchLockEnabled(activity);
                activity.refreshCheckStates();
            } else {
                if (CustomerVerifier.checkStatus(activity) == 2) {
                    CustomerVerifier.showBulkBuyAlert(activity);
                } else {
                    AppUtils.openPremiumIntro(activity, 8);
                }
                activity.enablePref.setChecked(false);
                // The checkbox has already saved true before this listener runs, so
                // enable_switch_lock is reset along with the box.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_switch_lock", false).commit();
            }
        }
        return true;
    }
}
