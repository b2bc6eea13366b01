/*
 * Counts clicks on a Facebook native ad in the shared static counter
 * PatternLockActivity.launchCount. Each click is reported as a Umeng analytics event that carries
 * the running count.
 */
package com.kk.applock.lock;

import com.facebook.ads.NativeAdClickListener;

final class AdClickListener implements NativeAdClickListener {
    final PatternLockActivity activity;

    AdClickListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        PatternLockActivity.launchCount = PatternLockActivity.launchCount + 1;
        com.umeng.analytics.MobclickAgent.onEvent(activity, "fb_ad_click", String.valueOf(PatternLockActivity.launchCount));
    }
}
