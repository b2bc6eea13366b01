/*
 * Handles two broadcasts: command requests, which are parsed and checked here, and the location
 * result that closes a LOCA request. One default-preferences entry holds the number to reply to.
 * It is written before LocationService starts and removed once the reply is built, so each result
 * answers one request. Lock and enable commands go out as package-bound broadcasts, and the alarm
 * plays a raw sound.
 */
package com.kk.applock.antitheft.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;

import com.kk.applock.antitheft.AntiTheftSettings;
import com.kk.applock.antitheft.location.LocationService;
import com.lualu123.applock.R;
import com.zennolix.util.Slog;

/**
 * Carries out the anti-theft SMS commands that SMSReceiver passes on as
 * com.hi.applock.ANTI_THEFT_ACTION (extras anti_theft_body "CODE#pin" and anti_theft_phone, the
 * sender). The pin must be the app password. LOCA starts LocationService; its LOCATION_RESULT
 * comes back here and is sent to the sender by SMS.
 */
public class AntiTheftCommandReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.hi.applock.ANTI_THEFT_ACTION".equals(action)) {
			String body = intent.getStringExtra("anti_theft_body");
			String phone = intent.getStringExtra("anti_theft_phone");
			// A missing body or a body with no '#' stops here; for example, "LOCA#1234" splits at
			// index 4 into the command "LOCA" and the pin "1234".
			int index = body == null ? -1 : body.indexOf("#");
			if (index < 0) {
				return;
			}
			// Upper-casing lets "loca#1234" match as well; the pin is everything after the first
			// '#' and is compared unchanged.
			String command = body.substring(0, index).toUpperCase();
			if (!AntiTheftSettings.checkPassword(context, body.substring(index + 1))) {
				Slog.log("kk_AntiTheft", "wrong password for " + command);
				return;
			}
			// A word with no entry in the table gets no code and is ignored without a reply.
			Integer code = (Integer) CommandCodes.commands.get(command);
			if (code == null) {
				return;
			}
			switch (code.intValue()) {
			case 0:
				// DELE: erasing the phone needs the wipe-data device-admin policy, which this app
				// does not declare, so nothing is done.
				Slog.log("kk_AntiTheft", "DELE not supported");
				break;
			case 1:
				// Without a sender there is nobody to reply to, so the service is not started.
				if (phone != null) {
					// commit writes synchronously, so the number is stored before the service can
					// report back.
					PreferenceManager.getDefaultSharedPreferences(context).edit()
							.putString("anti_theft_locate_phone", phone).commit();
					context.startService(new Intent(context, LocationService.class));
				}
				break;
			case 2:
				sendEvent(context, "com.hi.applock.antitheft.ACTION_LOCK_PHONE_EVENT");
				break;
			case 3:
				playAlarm(context);
				break;
			case 4:
				// COMF turns locking back on without locking the home screen.
				sendEvent(context, "com.hi.applock.antitheft.ACTION_ENABLE_PHONE_EVENT");
				break;
			default:
				break;
			}
		} else if ("com.hi.applock.antitheft.LOCATION_RESULT".equals(action)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String phone = prefs.getString("anti_theft_locate_phone", null);
			if (phone == null) {
				return;
			}
			// Removed before the reply is sent, so a second result broadcast finds no number and
			// sends nothing.
			prefs.edit().remove("anti_theft_locate_phone").commit();
			String text;
			// The "result" flag chooses the reply: true fills latitude, longitude and address into
			// anti_theft_location_reply, and false sends the failure text.
			if (intent.getBooleanExtra("result", false)) {
				text = context.getString(R.string.anti_theft_location_reply,
						intent.getStringExtra("latitude"), intent.getStringExtra("longitude"),
						intent.getStringExtra("address"));
			} else {
				text = context.getString(R.string.anti_theft_location_failed);
			}
			// Divided as SimChangeAlertTask divides its alert.
			SmsManager.getDefault().sendMultipartTextMessage(phone, null,
					SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()).divideMessage(text), null, null);
		}
	}

	/** To AntiTheftReceiver in this package. */
	private static void sendEvent(Context context, String action) {
		Intent event = new Intent(action);
		// Limiting the broadcast to this app's package keeps the lock events from reaching other
		// apps.
		event.setPackage(context.getPackageName());
		context.sendBroadcast(event);
	}

	private static void playAlarm(Context context) {
		try {
			// create returns null when the sound cannot be prepared, and then nothing plays;
			// otherwise the player releases itself when the sound ends.
			MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), R.raw.alarm);
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
