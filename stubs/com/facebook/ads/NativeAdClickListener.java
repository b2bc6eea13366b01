// Stand-in for the Facebook Audience Network native ad click listener (named from its use; the SDK is an AAR, not on the class path).
package com.facebook.ads;

public interface NativeAdClickListener {

    /** The ad was clicked. */
    void onAdClicked();
}
