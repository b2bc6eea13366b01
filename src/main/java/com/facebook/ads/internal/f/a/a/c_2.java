package com.facebook.ads.internal.f.a.a;

import android.media.MediaPlayer;
import android.view.View;

public final class c_2 implements MediaPlayer.OnInfoListener {
  private View a;
  
  public c_2(View view) {
    this.a = view;
  }
  
  @Override
  public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
    boolean handled = false;
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      a.setVisibility(View.GONE);
      handled = true;
    }
    return handled;
  }
}
