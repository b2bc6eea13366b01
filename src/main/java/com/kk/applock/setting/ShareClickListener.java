/*
 * Starts sharing the app through AppUtils.shareApp when the share entry is clicked, and returns
 * true to mark the click as handled.
 */
package com.kk.applock.setting;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;

final class ShareClickListener
  implements Preference.OnPreferenceClickListener
{
	final MoreSettingActivity activity;
  ShareClickListener(MoreSettingActivity moreSettingActivity)
  {
    this.activity = moreSettingActivity;
  }

  public final boolean onPreferenceClick(Preference preference)
  {
    AppUtils.shareApp(this.activity);
    return true;
  }
}
