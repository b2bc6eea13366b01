/*
 * Hides a cover view when the media player reports that the first video frame has been rendered,
 * so the cover masks the surface until real video shows; true marks that event as handled and
 * other info codes return false.
 */
package com.facebook.ads.internal.f.a.a;

import android.media.MediaPlayer;
import android.view.View;

public final class RenderingStartListener implements MediaPlayer.OnInfoListener {
  private View coverView;
  
  public RenderingStartListener(View view) {
    this.coverView = view;
  }
  
  @Override
  public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
    boolean handled = false;
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      coverView.setVisibility(View.GONE);
      handled = true;
    }
    return handled;
  }
}
