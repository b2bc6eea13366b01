package com.facebook.ads.internal.f.a.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

public final class g extends VideoView implements MediaPlayer.OnPreparedListener, e {
  private Uri b;
  private View a;
  private b_2 c;
  
  public g(Context context) {
    super(context);
    setOnPreparedListener(this);
  }

  public final void a(View coverView, Uri uri) {
    this.a = coverView;
    this.b = uri;
  }
  
  @Override
  public final void a(final b_2 preparedListener) {
    this.c = preparedListener;
  }
  
  @Override
  public final void onPrepared(final MediaPlayer mediaPlayer) {
    mediaPlayer.setLooping(true);
  
    mediaPlayer.setOnInfoListener(new c_2(a));
    if (c != null) {
      c.a(mediaPlayer);
    }
  }
  
  @Override
  public final void pause() {
    a.setVisibility(View.VISIBLE);
    stopPlayback();
  }
  
  @Override
  public final void start() {
    setVideoURI(b);
    super.start();
  }
}
