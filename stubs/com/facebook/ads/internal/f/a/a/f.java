// Stand-in for the Facebook Audience Network video view kind (obfuscated name, not on Maven Central).
package com.facebook.ads.internal.f.a.a;

public enum f {
  TEXTURE_VIEW,
  VIDEO_VIEW
}
