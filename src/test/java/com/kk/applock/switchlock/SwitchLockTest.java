/*
 * Checks that switch lock holds Wi-Fi in its saved state. The test toggles switch lock and its
 * Wi-Fi box on the settings screen, changes Wi-Fi through the shadow WifiManager, and sends the
 * state-changed broadcast. It then idles the main looper so the app's receiver has run before
 * Wi-Fi is read back.
 */
package com.kk.applock.switchlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.kk.applock.AppTestCase;
import com.kk.applock.SettingsScreenTest;
import com.kk.applock.setting.SwitchLockSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class SwitchLockTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	private void wifiChanging(int state) {
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
		// Runs the queued broadcast delivery on the main looper; without this the receiver would
		// not have acted when the assertion reads Wi-Fi.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wifiTurnedOffComesBackOnWhileSwitchLockIsOn() {
		// not premium: the switch stays off and Wi-Fi is left alone
		SwitchLockSettingActivity screen = Robolectric.buildActivity(SwitchLockSettingActivity.class).setup().get();
		SettingsScreenTest.click(screen, "enable_switch_lock");
		// Without premium the click leaves switch lock off, so the broadcast below changes
		// nothing.
		assertFalse(SwitchHelper.isSwitchLockEnabled(app));
		wifi.setWifiEnabled(false);
		wifiChanging(WifiManager.WIFI_STATE_DISABLING);
		assertFalse(wifi.isWifiEnabled());

		buyPremium();
		// A new screen is built after buying premium.
		screen = Robolectric.buildActivity(SwitchLockSettingActivity.class).setup().get();
		SettingsScreenTest.click(screen, "enable_switch_lock");
		assertTrue(SwitchHelper.isSwitchLockEnabled(app));
		// The Wi-Fi box is clicked only when it is not already ticked, so saving ends up on either
		// way.
		if (!((android.preference.CheckBoxPreference) screen.findPreference("switch_lock_wifi_state")).isChecked()) {
			SettingsScreenTest.click(screen, "switch_lock_wifi_state");
		}
		assertTrue(SwitchHelper.isWifiStateSaved(app));

		wifi.setWifiEnabled(false);
		wifiChanging(WifiManager.WIFI_STATE_DISABLING);
		// While the saved state is on, the receiver turns Wi-Fi back on after the test turned it
		// off.
		assertTrue(wifi.isWifiEnabled());

		// saved off: Wi-Fi being turned on is turned off again
		SettingsScreenTest.click(screen, "switch_lock_wifi_state");
		wifi.setWifiEnabled(true);
		wifiChanging(WifiManager.WIFI_STATE_ENABLING);
		assertFalse(wifi.isWifiEnabled());
	}
}
