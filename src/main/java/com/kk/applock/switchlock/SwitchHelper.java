/*
 * Static helpers for the switch lock. One flag in the default shared preferences turns the feature
 * on, and the saved wifi, Bluetooth, sync and mobile-data states live in AppLockPreferences. The
 * setters switch the radios directly. SwitchLockReceiver reads the saved states and calls these
 * setters to push a changed radio back to its saved value.
 */
package com.kk.applock.switchlock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.kk.applock.prefs.AppLockPreferences;

public final class SwitchHelper {

	/**
	 * The feature flag is kept in the default shared preferences, not in AppLockPreferences where
	 * the saved states are. It is off until something sets it.
	 */
	public static boolean isSwitchLockEnabled(Context context) {
		return PreferenceManager
				.getDefaultSharedPreferences(context).getBoolean(
						"enable_switch_lock", false);
	}

	/**
	 * commit() writes synchronously, so the value is stored before this method returns.
	 */
	public static void saveWifiState(Context context, boolean enable) {
		AppLockPreferences.getPreferences(context).edit()
				.putBoolean("key_wifi_is_enable", enable).commit();
	}

	/**
	 * Wifi defaults to true when nothing was saved, while Bluetooth, sync and mobile data default
	 * to false. With the lock on and no saved value, wifi is therefore held on.
	 */
	public static boolean isWifiStateSaved(Context context) {
		return AppLockPreferences.getPreferences(context).getBoolean(
				"key_wifi_is_enable", true);
	}
	
	public static boolean isBluetoothStateSaved(Context context){
		return AppLockPreferences.getPreferences(context).getBoolean(
				"key_bluetooth_is_enable", false);
	}
	
	public static boolean isSyncStateSaved(Context context){
		return AppLockPreferences.getPreferences(context).getBoolean(
				"key_sync_is_enable", false);
	}
	
	public static void saveGprsState(Context context, boolean enable) {
		AppLockPreferences.getPreferences(context).edit()
				.putBoolean("key_gprs_is_enable", enable).commit();
	}

	public static boolean isGprsStateSaved(Context context) {
		return AppLockPreferences.getPreferences(context).getBoolean(
				"key_gprs_is_enable", false);
	}

	public static void setWifiEnabled(Context context, boolean enable) {
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
				.setWifiEnabled(enable);
	}
	
	public static void setBluetoothEnabled(boolean enable){
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		if(enable){
			bluetooth.enable();
		}else{
			bluetooth.disable();
		}
	}

	// setMobileDataEnabled is not public API, so it is called through reflection
	public static void setMobileDataEnabled(Context context, boolean enable) {

		// Below Gingerbread the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			try {
				// The method is looked up by name at run time. If the lookup or the call fails,
				// the exception is printed and nothing else happens.
				conMgr.getClass().getMethod("setMobileDataEnabled", boolean.class)
						.invoke(conMgr, enable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isMobileDataEnabled(Context context) {
		boolean result = false;

		// Below Gingerbread this returns false without asking the system.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			try {
				java.lang.reflect.Method method = conMgr.getClass()
						.getMethod("getMobileDataEnabled");
				// The boxed result is unboxed here. Any failure, including a missing method, gives
				// false, which is the same result returned below Gingerbread.
				result = (Boolean) method.invoke(conMgr);

			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}

		}
		return result;

	}
}
