// Stand-in for the Facebook Audience Network video view kind (an internal class of the SDK, named here from its use; the SDK is an AAR, not on the class path).
package com.facebook.ads.internal.f.a.a;

public enum VideoViewType {
  TEXTURE_VIEW,
  VIDEO_VIEW
}
