package com.kk.applock.setting;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;

final class AboutClickListener implements Preference.OnPreferenceClickListener {
	final MoreSettingActivity activity;
    AboutClickListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        AppUtils.openPlayStoreForSelf(this.activity);
        return true;
    }
}
