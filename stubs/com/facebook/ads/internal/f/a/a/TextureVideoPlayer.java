// Stand-in for the Facebook Audience Network texture-view video player (an internal class of the SDK, named here from its use; the SDK is an AAR, not on the class path): plays nothing.
package com.facebook.ads.internal.f.a.a;

import android.content.Context;
import android.net.Uri;
import android.view.View;

public final class TextureVideoPlayer extends View implements VideoPlayer {

  public TextureVideoPlayer(Context context) {
    super(context);
  }

  public final void setCoverAndVideo(View coverView, Uri uri) {
  }

  @Override
  public final void setVideoPreparedListener(VideoPreparedListener preparedListener) {
  }

  @Override
  public final void start() {
  }

  @Override
  public final void pause() {
  }

  @Override
  public final int getCurrentPosition() {
    return 0;
  }
}
