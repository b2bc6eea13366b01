/*
 * Reacts to system and app broadcasts. After boot it starts the lock service when both auto-start
 * and service-enabled are set, syncs the launcher entry with the hidden and disguise settings, and
 * resets a saved flag. After a package update or restart it starts the service again. Phone-state
 * broadcasts register a shared call-state listener. The secret-code broadcast, a dialed code, or a
 * disguise intent carrying the password open MainActivity; typed codes are hashed with HashUtil
 * and compared with the value from getPassword.
 */
package com.kk.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.kk.applock.antitheft.AntiTheftSettings;
import com.zennolix.util.HashUtil;

public class EventReceiver extends BroadcastReceiver {
	private final String TAG = "kk_EventReceiver";
	private TelephonyManager telephonyManager = null;
	// one listener for the process: each broadcast gets a new receiver
	private static CallStateListener phoneListener = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action != null) {
				// Boot is handled on its own and ends in a return, so none of the later action
				// checks run for it.
				if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
					if (AppLockSettings.getInstance(context).isAutoStart()) {
						if (AppLockSettings.getInstance(context).isServiceEnabled()) {
							Intent service = new Intent(context, LogObserverService.class);
							context.startService(service);
						} else {
							AppLockSettings.getInstance(context).setServiceEnabled(false);
						}
					}
					// The launcher entry is set from settings on every boot: off when hidden or
					// disguised, on otherwise.
					if (AppLockSettings.getInstance(context).isHidden()
							|| AppLockSettings.getInstance(context).isDisguiseFeature()) {
						ComponentSwitcher.disable(context, "com.kk.applock", "com.kk.applock.MainActivity");
					} else {
						ComponentSwitcher.enable(context, "com.kk.applock", "com.kk.applock.MainActivity");
					}
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
					// "pref_ispass_once" is written false on each boot, so its value from before
					// the restart is not kept.
					pref.edit().putBoolean("pref_ispass_once", false).commit();
					
					if (AntiTheftSettings.isEnabled(context.getApplicationContext())) {
			        	// The Handler is bound to the thread running onReceive, and the anti-theft
			        	// check runs 60 * 1000 = 60000 ms after boot.
			        	Handler mHandler = new Handler();
			        	final Runnable r = new AntiTheftCheckTask(this, context, mHandler);
						mHandler.postDelayed(r, 60 * 1000);
			        }
					return;
				} else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action) 
						|| Intent.ACTION_PACKAGE_RESTARTED.equals(action)) {
					if (AppLockSettings.getInstance(context).isServiceEnabled()) {
						Intent service = new Intent(context, LogObserverService.class);
						context.startService(service);
					}
				}
				// The listener is static, so it is built once with the first broadcast's context;
				// each later phone-state broadcast registers that same instance for call-state
				// events.
				if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			        // Adding incoming call detection
					if (telephonyManager==null) {
						telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					}
					if (phoneListener==null) {
						phoneListener = new CallStateListener(context);
					}
					if (telephonyManager!=null) {
						telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
					}
			    }
				if ("android.provider.Telephony.SECRET_CODE".equals(action)) {
					launchMainActivity(context, true);
				}
				if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
					// For this ordered broadcast, the result data holds the number as left by
					// earlier receivers; null means the call was already cancelled, so nothing is
					// done.
					String phoneNumber = getResultData();
					if (phoneNumber == null) {
						return;
					}
					if ("*#*#4321#*#*".equals(phoneNumber)) {
						// Clearing the result data cancels the outgoing call, so the code is never
						// dialed as a number.
						setResultData(null);
						launchMainActivity(context, true);
					} else if (phoneNumber.length() > 4 && phoneNumber.startsWith("#")) {
						String hashPassword = HashUtil.hash(phoneNumber.substring(1));
						String password = AppLockSettings.getInstance(context).getPassword();
						if (hashPassword.equals(password)) {
							setResultData(null);
							launchMainActivity(context, false);
						}
					}
					
				}
				if ("com.kk.applock.DISGUISE_ACTION".equals(action)) {
					String code = intent.getStringExtra("code");
					if (code == null) {
						return;
					}
					// The code needs the "0." prefix and more than 5 characters: "0.1234" hashes
					// "1234", while "0.123" is rejected. It also needs the disguise feature to be
					// on.
					if (code.length() > 5 && code.startsWith("0.")) {
						String hashPassword = HashUtil.hash(code.substring(2));
						String password = AppLockSettings.getInstance(context).getPassword();
						if (hashPassword.equals(password) && AppLockSettings.getInstance(context).isDisguiseFeature()) {
							// The launcher entry is enabled only long enough to start the
							// activity, then disabled again so the disguise stays in place.
							ComponentSwitcher.enable(context, "com.kk.applock", "com.kk.applock.MainActivity");
							Intent i = new Intent(context, MainActivity.class);
							i.putExtra("secure_code_tip", false);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
							ComponentSwitcher.disable(context, "com.kk.applock", "com.kk.applock.MainActivity");
						}
					}
				}
			}
		}
		String action = "on Receiver: " + intent.getAction();
	}
	
	/**
	 * Passes tip through as the "secure_code_tip" extra. In hidden mode the launcher entry is
	 * disabled again after the start; otherwise it is left enabled.
	 */
	private static void launchMainActivity(Context context, boolean tip) {
		if (AppLockSettings.getInstance(context).isHidden()) {
			ComponentSwitcher.enable(context, "com.kk.applock", "com.kk.applock.MainActivity");
			Intent i = new Intent(context, MainActivity.class);
			i.putExtra("secure_code_tip", tip);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			ComponentSwitcher.disable(context, "com.kk.applock", "com.kk.applock.MainActivity");
		} else {
			ComponentSwitcher.enable(context, "com.kk.applock", "com.kk.applock.MainActivity");
			Intent i = new Intent(context, MainActivity.class);
			i.putExtra("secure_code_tip", tip);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
