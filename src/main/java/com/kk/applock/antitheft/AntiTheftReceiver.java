/*
 * Restores the lock setup when anti-theft broadcasts arrive. A lock-phone event clears four tasker
 * flags, re-enables the three profiles and the lock service, then turns on home lock through
 * HomeSelfRunnable five seconds later. Enable and remote-phone events only restore the profiles
 * and the service. The two network events switch mobile data and Wi-Fi on or off together. Each
 * action is checked in its own if, and since the action strings all differ, an intent runs at most
 * one branch.
 */
package com.kk.applock.antitheft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.kk.applock.AppLockSettings;
import com.kk.applock.LogObserverService;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.switchlock.SwitchHelper;

public class AntiTheftReceiver extends BroadcastReceiver
{
  public void onReceive(Context ctx, Intent intent)
  {
    String action = intent.getAction();
    if (action.equals("com.hi.applock.antitheft.ACTION_LOCK_PHONE_EVENT"))
    {
      SharedPreferences preferences = AppLockPreferences.getPreferences(ctx.getApplicationContext());
      // Each tasker flag is written only while it is true, so a flag that is already false causes
      // no commit.
      if (preferences.getBoolean("key_tool_tasker_time1", false))
        preferences.edit().putBoolean("key_tool_tasker_time1", false).commit();
      if (preferences.getBoolean("key_tool_tasker_time2", false))
        preferences.edit().putBoolean("key_tool_tasker_time2", false).commit();
      if (preferences.getBoolean("key_tool_tasker_wifi1", false))
        preferences.edit().putBoolean("key_tool_tasker_wifi1", false).commit();
      if (preferences.getBoolean("key_tool_tasker_wifi2", false))
        preferences.edit().putBoolean("key_tool_tasker_wifi2", false).commit();
      resetProfiles(ctx);
      // The Handler is bound to the looper of the thread running onReceive, which is the main
      // thread for a receiver, and the runnable fires 5000 ms later.
      Handler handler = new Handler();
      handler.postDelayed(new HomeSelfRunnable(this, ctx, handler), 5000L);
    }
    if (action.equals("com.hi.applock.antitheft.ACTION_ENABLE_PHONE_EVENT"))
      resetProfiles(ctx);
    if (action.equals("com.hi.applock.REMOTE_PHONE_ACTION"))
      resetProfiles(ctx);
    if (action.equals("com.hi.applock.REMOTE_OPEN_NETWORK_EVENT_ACTION"))
      setNetworkEnabled(ctx, true);
    if (action.equals("com.hi.applock.REMOTE_CLOSE_NETWORK_EVENT_ACTION"))
      setNetworkEnabled(ctx, false);
  }

  /**
   * Each radio's state is saved before it is switched, mobile data first and then Wi-Fi, and the
   * same flag goes to all four calls.
   */
  private static void setNetworkEnabled(Context context, boolean enabled)
  {
    SwitchHelper.saveGprsState(context, enabled);
    SwitchHelper.setMobileDataEnabled(context, enabled);
    SwitchHelper.saveWifiState(context, enabled);
    SwitchHelper.setWifiEnabled(context, enabled);
  }


  /**
   * Profile flags are read with a default of true, so only a stored false leads to a commit. The
   * lock service is started only when the settings show it disabled, and it is marked enabled
   * first.
   */
  private static void resetProfiles(Context context)
  {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (!pref.getBoolean("profile_enable1", true))
      pref.edit().putBoolean("profile_enable1", true).commit();
    if (!pref.getBoolean("profile_enable2", true))
      pref.edit().putBoolean("profile_enable2", true).commit();
    if (!pref.getBoolean("profile_enable3", true))
      pref.edit().putBoolean("profile_enable3", true).commit();
    if (!AppLockSettings.getInstance(context.getApplicationContext()).isServiceEnabled()){
      AppLockSettings.getInstance(context.getApplicationContext()).setServiceEnabled(true);
      LogObserverService.startLockService(context.getApplicationContext());
    }
  }
}
