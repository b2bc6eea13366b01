/*
 * Holds the context and the SIM alert task, and each start call runs one check on a new thread.
 * The static receiver field is shared with SimChangeAlertTask and DeliveryResultReceiver.
 */
package com.kk.applock.antitheft.sim;

import android.content.Context;

public final class SimChangeMonitor
{
  Context context = null;

  Runnable alertTask = new SimChangeAlertTask(this);
  static DeliveryResultReceiver receiver = null;


  public SimChangeMonitor(Context ctx)
  {
    this.context = ctx;
  }

  public final void start()
  {
    new Thread(this.alertTask).start();
  }

}
