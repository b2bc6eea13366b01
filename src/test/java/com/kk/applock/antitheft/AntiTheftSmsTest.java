/*
 * Drives the anti-theft and remote-control SMS commands from end to end. Each test hand-builds an
 * incoming SMS PDU and delivers it as the system's ordered SMS_RECEIVED broadcast. It then checks
 * the side effect through Robolectric shadows: the reply recorded by the SMS manager shadow, the
 * services started, the Wi-Fi state or the saved preferences. The PIN 1234 is set before each
 * test, so a command ending "#1234" carries the right PIN and one ending "#9999" a wrong one. Work
 * that runs later or on other threads is reached by advancing the main looper's clock and by
 * polling with short sleeps.
 */
package com.kk.applock.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.kk.applock.AppLockSettings;
import com.kk.applock.AppTestCase;
import com.kk.applock.ConfigServer;
import com.kk.applock.LogObserverService;
import com.kk.applock.SettingsScreenTest;
import com.kk.applock.antitheft.location.LocationService;
import com.kk.applock.setting.AntiTheftSettingActivity;
import com.kk.applock.setting.RemoteControlSettingActivity;
import com.lualu123.applock.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

public class AntiTheftSmsTest extends AppTestCase {
	/**
	 * Sender of every simulated SMS; command replies are expected to go back to this number.
	 */
	private static final String FROM = "+15550100";
	/**
	 * Entered as the security number when anti-theft is switched on; the SIM-change alert must go
	 * here, not to FROM.
	 */
	private static final String SECURITY = "+15550199";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// BROADCAST_SMS is the permission that receiveSms sends its ordered broadcast with. The
		// other grants cover the location fix and the SIM serial that the tests below read.
		shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
		AppLockSettings.getInstance(app).setPassword("1234");
		// Clears any recorded multipart message so that polling for a reply cannot pick up a stale
		// one.
		sms().clearLastSentMultipartTextMessageParams();
	}

	/** Premium bought, then anti-theft turned on in its screen with the security number. */
	private void enableAntiTheft() {
		buyPremium();
		AntiTheftSettingActivity screen = Robolectric.buildActivity(AntiTheftSettingActivity.class).setup().get();
		SettingsScreenTest.click(screen, "enable_anti_theft");
		Dialog guide = ShadowDialog.getLatestDialog();
		((EditText) guide.findViewById(R.id.edittext)).setText(SECURITY);
		guide.findViewById(R.id.ok).performClick();
		assertTrue(AntiTheftSettings.isEnabled(app));
		// Drains the queue of started services, so later getNextStartedService calls see only the
		// starts caused by the next SMS.
		while (shadowOf(app).getNextStartedService() != null) { }
	}

	/** An SMS as the system delivers it: an ordered SMS_RECEIVED with a GSM deliver PDU. */
	private void receiveSms(String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		// Digits are packed two per byte, and an odd count is padded with F. Here "+15550100" has
		// length 9, so its 8 digits need no pad.
		String digits = FROM.substring(1) + (FROM.length() % 2 == 0 ? "F" : "");
		// The address length counts digits without the '+': 8 for FROM.
		pdu.write(FROM.length() - 1);
		pdu.write(0x91);
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written swapped, second digit in the high nibble: "15" becomes 0x51,
			// "55" 0x55, "01" 0x10 and "00" 0x00.
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0x00); // PID
		pdu.write(0x00); // 7-bit alphabet
		pdu.write(new byte[] { 0x62, 0x21, 0x61, 0x00, 0x00, 0x00, 0x00 }, 0, 7);
		// The user-data length counts septets, one per character, not bytes.
		pdu.write(text.length());
		int bits = 0, acc = 0;
		// Packs each character's low 7 bits into a little-endian bit stream. For letters, digits
		// and '#' the GSM default alphabet uses the ASCII codes. Example: "LOCA#1234" is 9
		// septets, or 63 bits; the loop writes 7 bytes and 7 bits are left over.
		for (char c : text.toCharArray()) {
			acc |= (c & 0x7f) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(acc & 0xff);
				acc >>= 8;
				bits -= 8;
			}
		}
		// Any leftover bits go out as one last, partly filled byte; in the example that makes 8
		// bytes in all.
		if (bits > 0) {
			pdu.write(acc & 0xff);
		}
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		// Sent ordered and with the permission, as the system does. Idling the main looper then
		// runs the receivers before the test checks anything.
		app.sendOrderedBroadcast(sms, "android.permission.BROADCAST_SMS");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The shadow of the default SmsManager records the last multipart text the app sent; every
	 * reply and alert is read from it.
	 */
	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void locaRepliesWithTheLocation() throws Exception {
		enableAntiTheft();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		try (ConfigServer server = new ConfigServer()) {
			// The local config server answers the reverse-geocode request, so the address in the
			// reply is fixed.
			server.serve("/maps/api/geocode/json", "{\"results\":[{\"formatted_address\":\"1 Harbour Road, Shenzhen\"}]}");
			receiveSms("LOCA#1234");
			Intent start = shadowOf(app).getNextStartedService();
			assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
			// The service is built from the exact intent that the SMS receiver started and is
			// given start id 1.
			Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(22.5);
			fix.setLongitude(113.9);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(fix);
			// Advances the looper two seconds, so the location callback and any delayed steps
			// after the fix can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			ShadowSmsManager.TextMultipartParams reply = null;
			// The reply is sent only after the geocode request finishes, which a single idle does
			// not cover. The test therefore polls up to 100 rounds of 50 ms, about 5 s, idling the
			// main looper each round.
			for (int i = 0; i < 100 && reply == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				reply = sms().getLastSentMultipartTextMessageParams();
			}
			assertNotNull(reply);
			assertEquals(FROM, reply.getDestinationAddress());
			// The reply text joins the fix's latitude and longitude with the geocoded address.
			assertEquals("Phone location: 22.5,113.9 1 Harbour Road, Shenzhen", String.join("", reply.getParts()));
		}
	}

	@Test
	public void aSecondLocateWhileTheFirstRunsIsAnsweredToo() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location cached = new Location(LocationManager.GPS_PROVIDER);
		cached.setLatitude(22.5);
		cached.setLongitude(113.9);
		// Only a last-known location is set and no fix is ever simulated, so each attempt has to
		// fall back to it.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, cached);
		try (ConfigServer server = new ConfigServer()) {
			server.serve("/maps/api/geocode/json", "{\"results\":[{\"formatted_address\":\"1 Harbour Road, Shenzhen\"}]}");
			// Timeline: start id 1 at t=0 and id 2 at t=5 s. The 6 s idle reaches t=11 s, past
			// attempt 1's window ending at 10 s. The later 5 s idle reaches t=16 s, past attempt
			// 2's window ending at 15 s.
			ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			service.startCommand(0, 2);
			// no fix comes: each attempt answers with the cached one when its 10 s GPS window ends
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			// each attempt stops the service on its worker thread just after it reports
			await(() -> locationResults() == 1 && shadowOf(service.get()).getStopSelfId() == 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			// Each wait needs the result count and the last stopSelf id to reach that attempt's
			// number together.
			await(() -> locationResults() == 2 && shadowOf(service.get()).getStopSelfId() == 2);
		}
	}

	/**
	 * Counts every LOCATION_RESULT broadcast sent so far. The shadow keeps all of the test's
	 * broadcasts, so the count grows 0, 1, 2 as attempts report.
	 */
	private long locationResults() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(intent -> "com.hi.applock.antitheft.LOCATION_RESULT".equals(intent.getAction())).count();
	}

	@Test
	public void lockWithThePinLocksHomeAndStartsTheLockService() {
		enableAntiTheft();
		// The lock service and home lock both start off, so the right PIN has to turn each one on.
		// The drain below drops any service starts these settings caused.
		AppLockSettings.getInstance(app).setServiceEnabled(false);
		AppLockSettings.getInstance(app).setHomeLockEnabled(false);
		while (shadowOf(app).getNextStartedService() != null) { }

		receiveSms("LOCK#9999");
		// Runs past the delay after which the right PIN turns home lock on, so the two checks that
		// follow cannot pass just because they ran too early.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(AppLockSettings.getInstance(app).isHomeLockEnabled());

		receiveSms("LOCK#1234");
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LogObserverService.class.getName(), service.getComponent().getClassName());
		assertTrue(AppLockSettings.getInstance(app).isServiceEnabled());
		// Home lock is switched on after a delay rather than at once; 6 s of looper time covers
		// that delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(AppLockSettings.getInstance(app).isHomeLockEnabled());
	}

	@Test
	public void econnWithThePinTurnsWifiOnOnceTickedByAPremiumUser() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off so that switching it on can be observed.
		wifi.setWifiEnabled(false);
		// Without premium and the remote-control option, even the correct command leaves Wi-Fi
		// off.
		receiveSms("ECONN#1234");
		assertFalse(wifi.isWifiEnabled());

		buyPremium();
		RemoteControlSettingActivity screen = Robolectric.buildActivity(RemoteControlSettingActivity.class).setup().get();
		// Ticks the remote-control Wi-Fi option; after that the PIN alone decides: 9999 is ignored
		// and 1234 turns Wi-Fi on.
		SettingsScreenTest.click(screen, "remote_control_enable_wifi_3g");
		receiveSms("ECONN#9999");
		assertFalse(wifi.isWifiEnabled());
		receiveSms("ECONN#1234");
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void changedSimAfterBootAlertsTheSecurityNumber() throws Exception {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The serial seen when anti-theft is switched on is 1111. Changing it to 2222 before the
		// boot broadcast makes the SIM look swapped.
		shadowOf(tm).setSimSerialNumber("1111");
		enableAntiTheft();
		shadowOf(tm).setSimSerialNumber("2222");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The SIM check after boot runs only after a delay, which 61 s of looper time reaches.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		ShadowSmsManager.TextMultipartParams alert = null;
		// The alert is sent from its own thread, so the test waits up to 100 rounds of 20 ms,
		// about 2 s, without idling the looper.
		for (int i = 0; i < 100 && alert == null; i++) {
			Thread.sleep(20);
			alert = sms().getLastSentMultipartTextMessageParams();
		}
		assertNotNull(alert);
		assertEquals(SECURITY, alert.getDestinationAddress());
		assertEquals(app.getString(R.string.sim_change_message), String.join("", alert.getParts()));

		// the delivery report makes the new SIM the known one
		// (its receiver is registered by the alert's thread just after sending: sent until it is there)
		android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
		for (int i = 0; i < 100 && !"2222".equals(prefs.getString("key_sim_serial_number", null)); i++) {
			// Fires the alert's delivery PendingIntent with RESULT_OK, as a delivered SMS reports
			// back.
			alert.getDeliveryIntents().get(0).send(app, android.app.Activity.RESULT_OK, null);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("2222", prefs.getString("key_sim_serial_number", null));
	}
}
