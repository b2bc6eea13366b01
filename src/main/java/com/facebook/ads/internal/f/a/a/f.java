package com.facebook.ads.internal.f.a.a;

public enum f {
  TEXTURE_VIEW,
  VIDEO_VIEW
}
