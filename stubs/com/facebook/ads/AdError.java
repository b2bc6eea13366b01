// Stand-in for the Facebook Audience Network ad error (the SDK is an AAR, not on the class path).
package com.facebook.ads;

public final class AdError {

    /** No ad to serve: the one error of the stand-in. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
