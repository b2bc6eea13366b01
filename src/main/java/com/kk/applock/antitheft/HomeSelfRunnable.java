/*
 * Runs once, after the delayed post from a lock-phone event. It turns on home lock, announces that
 * by broadcast, and then removes itself from the handler that posted it; the receiver argument is
 * not kept.
 */
package com.kk.applock.antitheft;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.kk.applock.AppLockSettings;

final class HomeSelfRunnable
  implements Runnable
{
  private final Context context;
  private final Handler handler;

  HomeSelfRunnable(AntiTheftReceiver receiver, Context context, Handler handler)
  {
    this.context = context;
    this.handler = handler;
  }

  public final void run()
  {
    AppLockSettings.getInstance(this.context.getApplicationContext()).setHomeLockEnabled(true);
    this.context.getApplicationContext().sendBroadcast(new Intent("com.kk.applock.ACTION_APPLICATION_HOMESELF"));
    this.handler.removeCallbacks(this);
  }
}
