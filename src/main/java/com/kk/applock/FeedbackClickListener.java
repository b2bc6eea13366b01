/*
 * Opens a feedback email from MoreActivity. Its subject is the feedback title string filled with
 * the app's version name, and its body is the collected system information.
 */
package com.kk.applock;

import android.view.View;

import com.kk.applock.config.SystemInfo;
import com.kk.applock.meta.AppUtils;
import com.lualu123.applock.R;

final class FeedbackClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FeedbackClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void onClick(View v) {
        MoreActivity moreActivity = this.activity;
        AppUtils.sendEmail(moreActivity, "feedback@mail.example", moreActivity.getString(R.string.email_feedback_title, new Object[]{AppUtils.getVersionName(moreActivity)}), SystemInfo.getSystemInfo(moreActivity));
    }
}
