/*
 * Preference click handler that starts a feedback email from the settings screen, filling in the
 * version name and a system-info text.
 */
package com.kk.applock.setting;

import android.preference.Preference;

import com.kk.applock.meta.AppUtils;
import com.kk.applock.config.SystemInfo;
import com.lualu123.applock.R;

final class FeedbackEmailListener implements Preference.OnPreferenceClickListener {
	final MoreSettingActivity activity;
    FeedbackEmailListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The subject is the email_feedback_title string formatted with the current version name,
        // and the body is the text built by SystemInfo for this activity.
        AppUtils.sendEmail(this.activity, "support@app.example", this.activity.getString(R.string.email_feedback_title, new Object[]{AppUtils.getVersionName(this.activity)}), SystemInfo.getSystemInfo(this.activity));
        return true;
    }
}
