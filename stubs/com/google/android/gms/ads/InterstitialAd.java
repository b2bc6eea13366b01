// Stand-in for the Google Mobile Ads SDK interstitial (not on Maven Central): never fills, shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;
    private AdRequest lastRequest;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Records the request and reports nothing: no ad is ever loaded. A failure callback is
     * not sent either, because the app's listener loads again on failure, which would loop.
     */
    public void loadAd(AdRequest request) {
        this.lastRequest = request;
    }

    /**
     * Shows nothing here; the SDK shows the interstitial full screen once one has loaded.
     */
    public void show() {
    }
}
