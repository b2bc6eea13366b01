/*
 * Drives the tasker rules through the task list and their preference editors: two time rules and
 * two Wi-Fi rules. It then checks whether bringing X to the front starts a lock screen. openRule
 * switches a rule on and opens its editor; setTime, tick and confirm fill and save it. Rule values
 * land in default shared preferences under keys ending _1 or _2, and tests also write those and
 * the key_tool_tasker_* flags directly. Wi-Fi state is faked through the WifiManager and
 * ConnectivityManager shadows; task-list rows 0 and 1 open the time editors and 2 and 3 the Wi-Fi
 * ones.
 */
package com.kk.applock.tool.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppTestCase;
import com.kk.applock.config.StartupPrefs;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.lualu123.applock.R;
import com.zennolix.util.HashUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskerTest extends AppTestCase {
	/**
	 * X is the one app under test, locked either by the main list or by profile 1.
	 */
	static final String X = "com.example.x";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StartupPrefs.markFirstRunDone(app); // the service's first report after install is only recorded
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Switches the task list's row on and opens its editor by clicking the row. */
	private <T extends PreferenceActivity> T openRule(int row, Class<T> editor) {
		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		idle();
		ListView list = tasks.findViewById(R.id.list);
		// The row is taken by position among the list's laid-out children, so the idle above must
		// have run.
		View rowView = list.getChildAt(row);
		rowView.findViewById(R.id.checkbox).performClick();
		rowView.performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		// The row click must start exactly the expected editor class.
		assertEquals(editor.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(editor, started).setup().get();
	}

	/**
	 * Returns the latest dialog, which callers cast to what the preference opens: TimePickerDialog
	 * for times, AlertDialog for lists.
	 */
	private static Dialog clickPreference(PreferenceActivity a, String key) {
		idle();
		ListView list = a.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void setTime(PreferenceActivity a, String key, int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) clickPreference(a, key);
		// Setting the time and pressing OK stores it as a user pick would.
		picker.updateTime(hour, minute);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
	}

	/** Ticks the given rows of a multi-choice dialog, then presses OK, or Cancel when ok is false. */
	private static AlertDialog tick(PreferenceActivity a, String key, boolean ok, int... rows) {
		AlertDialog dialog = (AlertDialog) clickPreference(a, key);
		for (int row : rows) {
			// A row given twice is ticked and then unticked, which tests use to check that a
			// toggle leaves no trace.
			dialog.getListView().performItemClick(null, row, row);
		}
		View button = dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
		// A button is pressed only when shown; otherwise the selection stays as the row taps left
		// it.
		if (button.getVisibility() == View.VISIBLE) {
			button.performClick();
		}
		idle();
		return dialog;
	}

	private static void confirm(PreferenceActivity a) {
		a.findViewById(R.id.confirm).performClick();
		idle();
	}

	private Intent bringToFront(String pkg) {
		new ActivityStartupHandler(app).onActivityStartup(pkg, pkg + ".Main", "");
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private void lockInMainList(String pkg) {
		// Sets the main lock list to "pkg;" and reloads, so the loaded settings include the new
		// list.
		AppLockPreferences.getPreferences(app).edit().putString("included_application_list", pkg + ";").commit();
		AppLockPreferences.getInstance(app).loadSettings();
	}

	private void connectTo(String ssid) {
		WifiManager wifi = app.getSystemService(WifiManager.class);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi).setConnectionInfo(info);
		// Reports Wi-Fi as connected, so the app sees a live Wi-Fi network with the SSID set
		// above.
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
		for (NetworkInfo each : cm.getAllNetworkInfo()) { // the names the system gives them
			// After this, getTypeName returns WIFI for the Wi-Fi entry and MOBILE for every other
			// entry.
			ReflectionHelpers.setField(each, "mTypeName", each.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/**
	 * Only the SSID is set on the result; other fields keep their defaults.
	 */
	private static ScanResult scanned(String ssid) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		return result;
	}

	/** Profile 1 (PIN 3690) holds X, and the phone is on HomeNet among the networks that a scan finds. */
	private void xInProfileOneOnHomeNet(String... found) {
		ProfileStore profiles = ProfileStore.getInstance(app);
		profiles.setPassword(1, HashUtil.hash("3690"));
		profiles.setPackages(1, X + ";");
		List<ScanResult> scan = new ArrayList<>();
		for (String ssid : found) {
			scan.add(scanned(ssid));
		}
		// The scan lists networks in the order given, which fixes which row each network takes in
		// the location dialog.
		shadowOf(app.getSystemService(WifiManager.class)).setScanResults(scan);
		connectTo("HomeNet");
	}

	@Test
	public void timeRuleLetsMainLockThroughInsideItsWindowOnly() {
		lockInMainList(X);
		TaskerTimeSettingI editor = openRule(0, TaskerTimeSettingI.class);
		setTime(editor, "time_from_1", 0, 0);
		setTime(editor, "time_to_1", 23, 59);
		tick(editor, "disable_lock_1", true, 0); // "Main lock"
		confirm(editor);
		// Whole-day window 0:00 to 23:59 with the main lock disabled, so X passes.
		assertNull(bringToFront(X));

		// a window that leaves the present time out
		int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Opened directly rather than through the list; rule 1 stays switched on from openRule.
		TaskerTimeSettingI again = Robolectric.buildActivity(TaskerTimeSettingI.class).setup().get();
		// The window is chosen to miss the present hour: at 15:00 it is 0:00 to 1:00, at 9:00 it
		// is 22:00 to 23:00.
		setTime(again, "time_from_1", now < 12 ? 22 : 0, 0);
		setTime(again, "time_to_1", now < 12 ? 23 : 1, 0);
		confirm(again);
		assertNotNull(bringToFront(X));
	}

	@Test
	public void wifiRuleLocksProfileAppsOnItsNetworkOnly() {
		// With profile 1 off, X stays unlocked until the rule turns the profile on for HomeNet.
		ProfileStore.getInstance(app).setEnabled(1, false);
		xInProfileOneOnHomeNet("Office", "HomeNet");
		assertNull(bringToFront(X));

		TaskerWifiSettingI editor = openRule(2, TaskerWifiSettingI.class);
		tick(editor, "wifi_location_1", false, 1); // a tap picks the network
		tick(editor, "enable_wifi_lock_1", true, 1); // "Profile 1"
		confirm(editor);
		Intent lock = bringToFront(X);
		assertNotNull(lock);
		assertEquals(1, lock.getIntExtra("profile_type_id", 0));

		// On Office the rule no longer matches, and profile 1 is off again.
		connectTo("Office");
		assertNull(bringToFront(X));
	}

	@Test
	public void secondTimeRuleKeepsItsChoicesAndYieldsToTheFirst() {
		lockInMainList(X);
		TaskerTimeSettingII editor = openRule(1, TaskerTimeSettingII.class);
		setTime(editor, "time_from_2", 0, 0);
		setTime(editor, "time_to_2", 23, 59);
		tick(editor, "enable_lock_2", false, 1); // "Profile 1" ticked, then Cancel
		tick(editor, "disable_lock_2", true, 0); // "Main lock"
		confirm(editor);
		// Cancel discarded the tick, so enable_lock_2 stays empty.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("enable_lock_2", ""));
		assertNull(bringToFront(X));

		// time rule 1 locking the main list for the whole day comes first
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("time_from_1", "0:00")
				.putString("time_to_1", "23:59").putString("enable_lock_1", "Main lock;").commit();
		// Time rule 1 has the main lock in its enable list, and it wins over rule 2's disable, so
		// X locks again.
		AppLockPreferences.getPreferences(app).edit().putBoolean("key_tool_tasker_time1", true).commit();
		assertNotNull(bringToFront(X));
	}

	@Test
	public void secondWifiRuleLetsProfileThroughUnlessTheFirstLocks() {
		xInProfileOneOnHomeNet("HomeNet");
		// Profiles start enabled, so X locks before any rule exists.
		assertNotNull(bringToFront(X));

		TaskerWifiSettingII editor = openRule(3, TaskerWifiSettingII.class);
		tick(editor, "wifi_location_2", false, 0);
		tick(editor, "disable_wifi_lock_2", true, 1); // "Profile 1"
		confirm(editor);
		// Rule 2 disables profile 1 on HomeNet, so X passes.
		assertNull(bringToFront(X));

		// Wi-Fi rule 1 on the same network locking profile 1 comes first
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wifi_location_1", "HomeNet")
				.putString("enable_wifi_lock_1", "Profile 1;").commit();
		AppLockPreferences.getPreferences(app).edit().putBoolean("key_tool_tasker_wifi1", true).commit();
		// Rule 1, on the same network and enabling profile 1, takes precedence.
		assertNotNull(bringToFront(X));
	}

	@Test
	public void rowTickedAndUntickedKeepsItsPlaceInTheOtherList() {
		// The network is preset, so the editor is opened without going through the location
		// dialog.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wifi_location_1", "HomeNet").commit();
		TaskerWifiSettingI editor = openRule(2, TaskerWifiSettingI.class);
		tick(editor, "enable_wifi_lock_1", true, 1); // "Profile 1"
		tick(editor, "disable_wifi_lock_1", true, 0, 1, 1); // "Main lock", and "Profile 1" ticked and unticked
		tick(editor, "enable_wifi_lock_1", true, 0, 0); // "Main lock" ticked and unticked
		confirm(editor);
		// Whatever was ticked and unticked, Profile 1 ends only in the enable list and Main lock
		// only in the disable list.
		assertEquals("Profile 1;", PreferenceManager.getDefaultSharedPreferences(app).getString("enable_wifi_lock_1", ""));
		assertEquals("Main lock;", PreferenceManager.getDefaultSharedPreferences(app).getString("disable_wifi_lock_1", ""));
	}

	@Test
	public void startLaterThanEndIsRefused() {
		TaskerTimeSettingI editor = openRule(0, TaskerTimeSettingI.class);
		setTime(editor, "time_from_1", 18, 0);
		// 18:00 to 9:30 has the start after the end.
		setTime(editor, "time_to_1", 9, 30);
		confirm(editor);
		assertEquals(app.getString(R.string.tasker_time_setting_wrong), ShadowToast.getTextOfLatestToast());
		// The refused rule saves nothing, so time_from_1 stays unset.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("time_from_1", ""));
	}
}
