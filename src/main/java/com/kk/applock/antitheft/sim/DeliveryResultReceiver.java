/*
 * Handles the delivery report of a SIM-change alert SMS. It unregisters the receiver held in the
 * static field on SimChangeMonitor and, on success, saves the current SIM serial as the known one,
 * so the same SIM does not raise another alert.
 */
package com.kk.applock.antitheft.sim;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

final class DeliveryResultReceiver extends BroadcastReceiver
{
  final SimChangeMonitor monitor;

  DeliveryResultReceiver(SimChangeMonitor monitor)
  {
    this.monitor = monitor;
  }

  public final void onReceive(Context context, Intent intent)
  {
    if ("com.hi.applock.antitheft.DELIVERY_RESULT".equals(intent.getAction())){
    // Clearing the shared field lets the next alert task register a new receiver.
    if (SimChangeMonitor.receiver != null)
    {
      this.monitor.context.unregisterReceiver(SimChangeMonitor.receiver);
      SimChangeMonitor.receiver = null;
    }
    // Any result other than RESULT_OK leaves the saved serial unchanged, so the next check alerts
    // again.
    switch (getResultCode())
    {
    default:
      break;
    case Activity.RESULT_OK:
      // Alert delivered: store the current SIM serial as the known one
      Context monitorContext = this.monitor.context;
      TelephonyManager telManager = (TelephonyManager)monitorContext.getSystemService(Context.TELEPHONY_SERVICE);
      String serialNumber = telManager.getSimSerialNumber();
      // A missing serial is stored as the text "null", which is not empty, so later checks still
      // treat a serial as saved.
      if (null == serialNumber)
        serialNumber= "null";

      PreferenceManager.getDefaultSharedPreferences(monitorContext).edit().putString("key_sim_serial_number", serialNumber).commit();
    }
    }
  }
}
