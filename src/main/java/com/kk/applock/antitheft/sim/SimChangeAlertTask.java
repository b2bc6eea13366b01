/*
 * Compares the current SIM serial with the one saved earlier. When they differ, it texts a
 * localized alert to the security number and registers a receiver for the delivery report. It runs
 * on the thread started by SimChangeMonitor, and the saved serial changes only in
 * DeliveryResultReceiver after a successful delivery.
 */
package com.kk.applock.antitheft.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.kk.applock.antitheft.AntiTheftSettings;
import com.lualu123.applock.R;

import java.util.ArrayList;

final class SimChangeAlertTask
  implements Runnable
{
  final SimChangeMonitor monitor;

  SimChangeAlertTask(SimChangeMonitor monitor)
  {
    this.monitor = monitor;
  }

  public final void run()
  {
    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this.monitor.context);
    String savedSerial = shared.getString("key_sim_serial_number", "");
    TelephonyManager telManager = (TelephonyManager)this.monitor.context.getSystemService(Context.TELEPHONY_SERVICE);
    String serial = telManager.getSimSerialNumber();
    // For example, saved "A1" and current "B2" send an alert. An empty saved value, a null current
    // serial, or equal serials skip everything, including registering the receiver.
    if (!savedSerial.equals("")&&(null != serial)&&(!serial.equals(savedSerial)))
    {
      Context ctx = this.monitor.context;
      String securityNumber = AntiTheftSettings.getSecurityNumber(this.monitor.context);
      String message = this.monitor.context.getString(R.string.sim_change_message);
      SmsManager manager = SmsManager.getDefault();
      // Divided by the default SMS subscription's manager, the same split as the default
      // manager's, which would first look the subscription up through the SMS service (absent
      // without telephony, as under Robolectric).
      ArrayList divided = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()).divideMessage(message);
      int count = divided == null ? 0 : divided.size();
      // A count of zero sends nothing, though the receiver below is still registered.
      if (count != 0)
      {
        // Only the first part reports its delivery
        ArrayList pendingIntents = new ArrayList(count);
        // The delivery list must be as long as the part list, so the parts after the first get
        // null entries.
        pendingIntents.add(PendingIntent.getBroadcast(ctx.getApplicationContext(), 0, new Intent("com.hi.applock.antitheft.DELIVERY_RESULT"), 0));
        int i = 1;
        while (i < count)
        {
          pendingIntents.add(null);
          i += 1;
        }
        // Send failures are ignored, so the delivery receiver is registered even when nothing went
        // out.
        try
        {
          manager.sendMultipartTextMessage(securityNumber, null, divided, null, pendingIntents);
        }
        catch (Exception e)
        {
        }
      }
      // The field is static, so at most one delivery receiver is registered at a time across all
      // monitors.
      if (SimChangeMonitor.receiver == null)
      {
        SimChangeMonitor.receiver = new DeliveryResultReceiver(this.monitor);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hi.applock.antitheft.DELIVERY_RESULT");
        this.monitor.context.registerReceiver(SimChangeMonitor.receiver, filter);
      }
    }
  }
}
