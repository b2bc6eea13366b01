// Stand-in for the Facebook Audience Network video prepared listener (an internal class of the SDK, named here from its use; the SDK is an AAR, not on the class path).
package com.facebook.ads.internal.f.a.a;

import android.media.MediaPlayer;

public interface VideoPreparedListener {
  void onPrepared(MediaPlayer mediaPlayer);
}
