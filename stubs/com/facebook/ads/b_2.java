// Stand-in for the Facebook Audience Network ad click listener (obfuscated name, not on Maven Central).
package com.facebook.ads;

public interface b_2 {

    /** The ad was clicked. */
    void a();
}
