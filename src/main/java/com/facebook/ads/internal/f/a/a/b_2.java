package com.facebook.ads.internal.f.a.a;

import android.media.MediaPlayer;

public interface b_2 {
  void a(MediaPlayer mediaPlayer);
}
