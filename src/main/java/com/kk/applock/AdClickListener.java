/*
 * Counts taps on the native ad shown in PinActivity and reports each tap as an analytics event.
 */
package com.kk.applock;

import com.analytics.agent.AnalyticsTracker;

final class AdClickListener implements com.facebook.ads.NativeAdClickListener {
    final PinActivity pinActivity;

    AdClickListener(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }

    /**
     * Increments the shared static counter before logging, so the event value is the running
     * total; for example, the third tap logs "3".
     */
    @Override
    public final void onAdClicked() {
        PinActivity.adClickCount = PinActivity.adClickCount + 1;
        AnalyticsTracker.logEvent(this.pinActivity, "fb_ad_click", String.valueOf(PinActivity.adClickCount));
    }
}
