/*
 * A VideoView backend that loads its URI only when started and loops once prepared. It registers
 * itself as the prepared listener. On preparation it attaches a RenderingStartListener for the
 * cover and passes the player on to any VideoPreparedListener set before.
 */
package com.facebook.ads.internal.f.a.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

public final class VideoViewPlayer extends VideoView implements MediaPlayer.OnPreparedListener, VideoPlayer {
  private Uri videoUri;
  private View coverView;
  private VideoPreparedListener preparedListener;
  
  public VideoViewPlayer(Context context) {
    super(context);
    setOnPreparedListener(this);
  }

  /**
   * Must be called before start or pause, which both use these values.
   */
  public final void setCoverAndVideo(View coverView, Uri uri) {
    this.coverView = coverView;
    this.videoUri = uri;
  }
  
  @Override
  public final void setVideoPreparedListener(final VideoPreparedListener preparedListener) {
    this.preparedListener = preparedListener;
  }
  
  @Override
  public final void onPrepared(final MediaPlayer mediaPlayer) {
    mediaPlayer.setLooping(true);
  
    mediaPlayer.setOnInfoListener(new RenderingStartListener(coverView));
    if (preparedListener != null) {
      preparedListener.onPrepared(mediaPlayer);
    }
  }
  
  @Override
  public final void pause() {
    // The cover comes back before playback stops, and start sets the URI again, because
    // stopPlayback releases the underlying player.
    coverView.setVisibility(View.VISIBLE);
    stopPlayback();
  }
  
  @Override
  public final void start() {
    setVideoURI(videoUri);
    super.start();
  }
}
