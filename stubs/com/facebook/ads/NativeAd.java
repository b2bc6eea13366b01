// Stand-in for the Facebook Audience Network native ad (the SDK is an AAR, not on the class path): never served.
// setClickListener and NativeAdClickListener are named from their use.
package com.facebook.ads;

import android.view.View;

import java.util.EnumSet;

public final class NativeAd {

    private NativeAd() {
    }

    /**
     * Null here, unlike the SDK, where a loaded ad returns its title; body, call to action and
     * icon are the same.
     */
    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    /** Registers the view that shows the ad. */
    public void registerViewForInteraction(View view) {
    }

    public void setClickListener(NativeAdClickListener listener) {
    }

    public static final class Image {

        private Image() {
        }

        public String getUrl() {
            return null;
        }
    }

    /** What a load of the ads fetches ahead of showing them. */
    public enum MediaCacheFlag {
        NONE,
        ICON,
        IMAGE;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }
}
