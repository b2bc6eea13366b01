// Stand-in for the Facebook Audience Network ad load listener (obfuscated name, not on Maven Central).
package com.facebook.ads;

public interface y {

    /** The ads loaded. */
    void a();

    /** The ads failed to load. */
    void b();
}
