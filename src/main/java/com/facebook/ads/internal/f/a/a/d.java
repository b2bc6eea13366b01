package com.facebook.ads.internal.f.a.a;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public final class d extends TextureView implements TextureView.SurfaceTextureListener,
    MediaPlayer.OnPreparedListener, e {
  private View a;
  private Uri b;
  private b_2 c;
  private Surface surface;
  private MediaPlayer player;
  private boolean prepared;
  private boolean playWanted;

  public d(Context context) {
    super(context);
    setSurfaceTextureListener(this);
  }

  public final void a(View coverView, Uri uri) {
    this.a = coverView;
    this.b = uri;
  }

  @Override
  public final void a(b_2 preparedListener) {
    this.c = preparedListener;
  }

  @Override
  public final void start() {
    playWanted = true;
    // without a surface yet, playback starts in onSurfaceTextureAvailable
    if (surface != null && player == null && b != null) {
      MediaPlayer mediaPlayer = new MediaPlayer();
      try {
        mediaPlayer.setDataSource(getContext(), b);
      } catch (Exception ex) {
        mediaPlayer.release();
        return;
      }
      mediaPlayer.setSurface(surface);
      mediaPlayer.setLooping(true);
      if (a != null) {
        mediaPlayer.setOnInfoListener(new c_2(a));
      }
      mediaPlayer.setOnPreparedListener(this);
      player = mediaPlayer;
      mediaPlayer.prepareAsync();
    }
  }

  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {
    prepared = true;
    if (c != null) {
      c.a(mediaPlayer);
    }
    mediaPlayer.start();
  }

  @Override
  public final void pause() {
    playWanted = false;
    if (a != null) {
      a.setVisibility(View.VISIBLE);
    }
    release();
  }

  @Override
  public final int getCurrentPosition() {
    return prepared ? player.getCurrentPosition() : 0;
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
    surface = new Surface(texture);
    if (playWanted) {
      start();
    }
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
    release();
    surface.release();
    surface = null;
    return true;
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
  }

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
  }

  private void release() {
    if (player != null) {
      player.release();
      player = null;
    }
    prepared = false;
  }
}
