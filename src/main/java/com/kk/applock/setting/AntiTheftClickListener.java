/*
 * Handles clicks on the anti-theft check box of AntiTheftSettingActivity and reads the box after
 * the click has toggled it. Switching the box on always leaves it unchecked. A user who is neither
 * premium nor already enabled is sent to a purchase screen, and anyone else gets the activity's
 * guide dialog. Switching it off only records false in the world-readable preferences.
 */
package com.kk.applock.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.kk.applock.license.CustomerVerifier;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.WorldReadablePreferences;

final class AntiTheftClickListener implements Preference.OnPreferenceClickListener {

    final AntiTheftSettingActivity activity;
    
    AntiTheftClickListener(final AntiTheftSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // isChecked already holds the state the click produced, so true here means the user is
        // trying to switch the feature on.
        if (activity.enableAntiTheft.isChecked()) {

            // When isPremium and enabled are both false, the user sees the bulk-buy alert if
            // checkStatus returns 2, otherwise the premium intro. The box and the stored value are
            // then reset to false.
            if (!AntiTheftSettingActivity.isPremium(activity)
                    && !activity.enabled) {
                if (CustomerVerifier.checkStatus(activity) == 2) {
                    CustomerVerifier.showBulkBuyAlert(activity);
                } else {
                    AppUtils.openPremiumIntro(activity, 6);
                }
                activity.enableAntiTheft.setChecked(false);
                PreferenceManager.getDefaultSharedPreferences(activity)
                                    .edit()
                                    .putBoolean("enable_anti_theft", false).commit();
                
            } else {
                // Even a user with access sees the box cleared here, and switching on is left to
                // the guide dialog.
                activity.enableAntiTheft.setChecked(false);
                activity.showGuideDialog();
            }

        } else {
            
            // The purchase path writes the default preferences, but this path writes only the
            // world-readable store.
            WorldReadablePreferences.putBoolean(activity, "enable_anti_theft", false);
        }
        return true;
    }

}
