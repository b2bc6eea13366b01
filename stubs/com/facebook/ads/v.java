// Stand-in for the Facebook Audience Network native ads manager (obfuscated name, not on Maven Central): never fills.
package com.facebook.ads;

import android.content.Context;

public final class v {

    private y listener;

    public v(Context context, String placementId, int count) {
    }

    /** Sets the load listener. */
    public void a(y listener) {
        this.listener = listener;
    }

    /** Loads the ads: there is no fill, so the listener is told the load failed. */
    public void a(o cacheOption) {
        if (listener != null) {
            listener.b();
        }
    }

    /** The next ad: none, as nothing is ever loaded. */
    public k a() {
        return null;
    }
}
