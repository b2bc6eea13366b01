// Stand-in for the Facebook Audience Network native ads manager (the SDK is an AAR, not on the class path): never fills.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public final class NativeAdsManager {

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the ads: there is no fill, so the listener is told the load failed. */
    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> mediaCacheFlags) {
        if (listener != null) {
            // Called synchronously inside loadAds here, unlike the SDK, which reports the outcome
            // later, after its network request.
            listener.onAdError(AdError.NO_FILL);
        }
    }

    /** The next ad: none, as nothing is ever loaded. */
    public NativeAd nextNativeAd() {
        return null;
    }

    /** Told how a load of the ads ended. */
    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
