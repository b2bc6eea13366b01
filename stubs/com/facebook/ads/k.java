// Stand-in for the Facebook Audience Network native ad (obfuscated name, not on Maven Central): never served.
package com.facebook.ads;

import android.view.View;

public final class k {

    private k() {
    }

    /** Title. */
    public String b() {
        return null;
    }

    /** Body text. */
    public String c() {
        return null;
    }

    /** Call-to-action text. */
    public String d() {
        return null;
    }

    /** Icon. */
    public Image a() {
        return null;
    }

    /** Registers the view that shows the ad. */
    public void a(View view) {
    }

    /** Sets the click listener. */
    public void a(b_2 listener) {
    }

    public static final class Image {

        private Image() {
        }

        /** URL of the image. */
        public String a() {
            return null;
        }
    }
}
