package com.kk.applock.lock;

import com.facebook.ads.b_2;

final class AdClickListener implements b_2 {
    final PatternLockActivity activity;

    AdClickListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        PatternLockActivity.launchCount = PatternLockActivity.launchCount + 1;
        com.d.a.b_2.a(activity, "fb_ad_click", String.valueOf(PatternLockActivity.launchCount));
    }
}
