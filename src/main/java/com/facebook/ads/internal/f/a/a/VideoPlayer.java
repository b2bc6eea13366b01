/*
 * The playback calls that VideoPlayerView forwards to whichever player backend it built.
 */
package com.facebook.ads.internal.f.a.a;

interface VideoPlayer {
  void setVideoPreparedListener(VideoPreparedListener preparedListener);
  void start();
  void pause();
  int getCurrentPosition();
}
