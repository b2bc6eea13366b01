/*
 * Ticks the hidden preference and checks that the MainActivity and widget components are disabled.
 * It then checks the app still opens without its icon: by dialling a # code, by the SECRET_CODE
 * broadcast, and by the disguise app's code broadcast. Only codes ending in the default PIN 1234
 * open it.
 */
package com.kk.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.kk.applock.setting.PremiumSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Hiding the launcher icon, and opening the app while it is hidden. */
public class HideIconTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ComponentName main = new ComponentName(app, MainActivity.class);
	private final ComponentName widget = new ComponentName(app, "com.kk.applock.widget.AppLockWidget");

	/**
	 * Set by the final receiver; the placeholder remains if that receiver never runs.
	 */
	private String dialled;

	/** Dials number as the phone app does; returns the number the call goes on with, or null. */
	private String dial(String number) {
		dialled = "not finished";
		// The final receiver runs after the app's receivers, so getResultData is the number as
		// they left it; null cancels the call.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL), null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dialled = getResultData();
			}
		}, null, Activity.RESULT_OK, number, null);
		shadowOf(Looper.getMainLooper()).idle();
		return dialled;
	}

	private String nextStarted() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void hiddenIconDisablesTheLauncherEntryAndTheSecretNumbersStillOpenTheApp() {
		PremiumSettingActivity settings = Robolectric.buildActivity(PremiumSettingActivity.class).setup().get();
		CheckBoxPreference hidden = (CheckBoxPreference) settings.findPreference("hidden");
		// The click flips the checkbox as a user tap would.
		hidden.performClick(settings.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
		PackageManager pm = app.getPackageManager();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(main));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(widget));
		// Empties the start queue so only starts caused by the dialling below are seen.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}

		// A code other than the PIN goes through unchanged and starts nothing.
		assertEquals("#9999", dial("#9999"));
		assertNull(nextStarted());

		// "#1234" matches the default PIN: the call is cancelled and MainActivity starts, while
		// its launcher entry stays disabled.
		assertNull(dial("#1234"));
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(main));

		// (Robolectric's manifest receivers match actions only, so the code's data is left out)
		app.sendBroadcast(new Intent("android.provider.Telephony.SECRET_CODE"));
		shadowOf(Looper.getMainLooper()).idle();
		// The secret-code broadcast opens MainActivity as well.
		assertEquals(MainActivity.class.getName(), nextStarted());

		// the disguise app sends the code typed into it
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("disguise_feature", true).commit();
		// With the disguise feature on, "0.9999" opens nothing, while "0.1234", ending in the
		// default PIN, opens the app.
		app.sendBroadcast(new Intent("com.kk.applock.DISGUISE_ACTION").putExtra("code", "0.9999"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted());
		app.sendBroadcast(new Intent("com.kk.applock.DISGUISE_ACTION").putExtra("code", "0.1234"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), nextStarted());

		// A second click unticks the box and enables both components again, with no looper idle
		// needed.
		hidden.performClick(settings.getPreferenceScreen());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(main));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(widget));
	}
}
