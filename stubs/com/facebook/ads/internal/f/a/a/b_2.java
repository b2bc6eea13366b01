// Stand-in for the Facebook Audience Network video prepared listener (obfuscated name, not on Maven Central).
package com.facebook.ads.internal.f.a.a;

import android.media.MediaPlayer;

public interface b_2 {
  void a(MediaPlayer mediaPlayer);
}
