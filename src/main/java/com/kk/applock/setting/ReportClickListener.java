package com.kk.applock.setting;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;

final class ReportClickListener
  implements Preference.OnPreferenceClickListener
{
	final MoreSettingActivity activity;
  ReportClickListener(MoreSettingActivity moreSettingActivity)
  {
    this.activity = moreSettingActivity;
  }

  public final boolean onPreferenceClick(Preference preference)
  {
    AppUtils.shareApp(this.activity);
    return true;
  }
}
