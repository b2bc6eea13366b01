// Stand-in for the Facebook Audience Network video player view (obfuscated name, not on Maven Central): plays nothing.
package com.facebook.ads.internal.f.a.a;

import android.content.Context;
import android.net.Uri;
import android.view.View;

public final class d extends View implements e {

  public d(Context context) {
    super(context);
  }

  public final void a(View coverView, Uri uri) {
  }

  @Override
  public final void a(b_2 preparedListener) {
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
