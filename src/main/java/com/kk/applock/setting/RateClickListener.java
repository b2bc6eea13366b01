/*
 * Opens the app's own store page through AppUtils when the rate entry in MoreSettingActivity is
 * clicked, and returns true to mark the click as handled.
 */
package com.kk.applock.setting;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;

final class RateClickListener implements Preference.OnPreferenceClickListener {
	final MoreSettingActivity activity;
    RateClickListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        AppUtils.openPlayStoreForSelf(this.activity);
        return true;
    }
}
