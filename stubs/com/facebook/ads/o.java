// Stand-in for the Facebook Audience Network media cache option (obfuscated name, not on Maven Central).
package com.facebook.ads;

public enum o {
    d
}
