/*
 * Runs LogObserverService under Robolectric, with usage stats telling it which app is in front.
 * setUp installs a locked package X and a free package Y, grants the usage-stats app op, and
 * stores X in the locked list. toFront adds a usage record with a later last-used time and
 * advances the main looper so the service's poll can see it. lockScreenFor then takes the next
 * started activity and checks which package it locks. The tests cover the PIN and pattern screens,
 * relock policies, boot start, the self-lock, lock options, the notification and a log-based
 * source.
 */
package com.kk.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.kk.applock.config.StartupPrefs;
import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.lock.PatternLockActivity;
import com.kk.applock.setting.LockOptionsActivity;
import com.lualu123.applock.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The lock service as it runs on this SDK: usage stats tell it which app is in front. */
public class LockServiceTest extends AppTestCase {
	/**
	 * X is in the locked list stored in setUp; Y never is.
	 */
	static final String X = "com.example.locked";
	static final String Y = "com.example.free";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each toFront adds 1000 before use, so records get last-used times 2000, 3000 and so on, and
	 * the newest call is always the latest use.
	 */
	private long lastUsed = 1000;

	@Before
	public void setUp() {
		// the statics the service and its receivers keep between screen-off and the next pass
		LogObserverService.enabled = true;
		ActivityStartupHandler.passedOnce = false;
		StartupPrefs.firstRun = false;
		for (String pkg : new String[] { X, Y }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// Sets the usage-stats op to allowed for this app's uid and package, which Android
		// requires before an app can read usage stats.
		shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
				AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(),
				AppOpsManager.MODE_ALLOWED);
		// X followed by ';' is the same stored form the lock list writes when a row is tapped.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("included_application_list", X + ";").commit();
	}

	static LogObserverService startService() {
		// Create, then deliver one start command with start id 1. Tests that deliver later
		// commands by hand use ids 2 and 3.
		return Robolectric.buildService(LogObserverService.class).create().startCommand(0, 1).get();
	}

	/** The system records that pkg is used now; the service's next poll sees it. */
	void toFront(String pkg) {
		UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		// The record spans first time 0 to Long.MAX_VALUE, so any query window the service uses
		// contains it. Only lastTimeUsed tells records apart.
		shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder
				.newBuilder().setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
				.setLastTimeUsed(lastUsed += 1000).build());
		// Advances the main looper's clock by 250 ms and runs the tasks that fall due in that
		// time, including the service's poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
	}

	/** The lock screen the service started for X, or null. */
	Intent lockScreenFor(String pkg) {
		// Reading the next started activity consumes it, so a second call sees only later starts.
		// Null means nothing was started since.
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			// Whatever was started must be for pkg, checked through the lockedPackagName extra.
			assertEquals(pkg, next.getStringExtra("lockedPackagName"));
		}
		return next;
	}

	void unlockWithPin(Intent lockScreen) {
		// setup takes the lock screen through create, start and resume with the intent the service
		// sent.
		PinActivity pin = Robolectric.buildActivity(PinActivity.class, lockScreen).setup().get();
		// Tapping 1, 2, 3 and 4 enters 1234. The screen decides after the fourth digit, with no
		// confirm key.
		int[] keys = { R.id.num1, R.id.num2, R.id.num3, R.id.num4 };
		for (int key : keys) {
			pin.findViewById(key).performClick();
		}
		assertTrue(pin.isFinishing());
		// Idling delivers the unlock's posted work before the next toFront, so the next poll
		// already sees X as unlocked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockedAppInFrontStartsThePinScreenAndAnotherAppNothing() {
		LogObserverService service = startService();
		// a foreground service, whose notification opens the app's details
		assertTrue(shadowOf(service).getLastForegroundNotification().contentIntent != null);
		// Y is not locked, so bringing it to the front starts nothing.
		toFront(Y);
		assertNull(shadowOf(app).getNextStartedActivity());

		toFront(X);
		Intent lock = lockScreenFor(X);
		assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());
		// The lock comes from the plain list, not a profile, so profile_type_id is 0 rather than
		// the -1 default.
		assertEquals(0, lock.getIntExtra("profile_type_id", -1));
	}

	@Test
	public void patternLockTypeStartsThePatternScreen() {
		// Stores lock type 2, which the assertion below shows selects the pattern screen.
		LockTypeHelper.setLockType(app, 2);
		startService();
		toFront(X);
		assertEquals(PatternLockActivity.class.getName(), lockScreenFor(X).getComponent().getClassName());
	}

	@Test
	public void relockPeriodChosenInSettingsLetsTheAppBackUntilItEnds() {
		startService();
		// the user picks "After 3 minutes" on the relock-policy screen while the service runs
		LockOptionsActivity options = Robolectric.buildActivity(LockOptionsActivity.class).setup().get();
		// The index of "3" in the values array is also that entry's row in the list, so clicking
		// that row picks three minutes.
		int minutes = Arrays.asList(app.getResources().getStringArray(R.array.relock_timeout_values)).indexOf("3");
		ListView list = (ListView) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
		// performItemClick takes a view, a position and an id; the index serves as both position
		// and id.
		list.performItemClick(list.getChildAt(minutes), minutes, minutes);
		assertTrue(options.isFinishing());

		toFront(X);
		unlockWithPin(lockScreenFor(X));

		// Leaving for Y and returning within the period starts no lock screen.
		toFront(Y);
		toFront(X);
		assertNull(lockScreenFor(X));

		// Advancing three minutes of looper time ends the period, so the next return to X is
		// locked again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		toFront(Y);
		toFront(X);
		assertEquals(PinActivity.class.getName(), lockScreenFor(X).getComponent().getClassName());
	}

	@Test
	public void everyTimePolicyLocksTheAppAgainAfterTheRightPin() {
		startService();
		toFront(X);
		unlockWithPin(lockScreenFor(X));

		// With no relock_timeout stored, leaving X and coming back locks it again at once.
		toFront(Y);
		toFront(X);
		assertEquals(PinActivity.class.getName(), lockScreenFor(X).getComponent().getClassName());
	}

	@Test
	public void screenOffPolicyLetsTheAppBackUntilTheScreenGoesOff() {
		// With relock_timeout "-11", the steps below show the unlock surviving app switches until
		// a screen-off broadcast.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("relock_timeout", "-11").commit();
		startService();
		toFront(X);
		unlockWithPin(lockScreenFor(X));

		toFront(Y);
		toFront(X);
		assertNull(lockScreenFor(X));

		// The screen-off broadcast is what ends the unlock here; screen-on follows so the phone is
		// back in normal use before X returns.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		toFront(Y);
		toFront(X);
		assertEquals(PinActivity.class.getName(), lockScreenFor(X).getComponent().getClassName());
	}

	@Test
	public void mainScreenHasTheServiceLockTheAppItself() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_first_setup_wizard", false).commit();
		ServiceController<LogObserverService> service = Robolectric.buildService(LogObserverService.class).create()
				.startCommand(0, 1);
		// The app itself is in front when its main screen opens.
		toFront(app.getPackageName());
		// Clearing earlier starts leaves only the services that MainActivity starts.
		shadowOf(app).clearStartedServices();
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent lockSelf;
		// The empty loop drains started services until it reaches the ACTION_LOCK_SELF request. If
		// the queue runs out first, getAction on null throws and the test fails.
		while (!"com.hi.applock.ACTION_LOCK_SELF".equals((lockSelf = shadowOf(app).getNextStartedService()).getAction())) {
		}
		// Robolectric only records a service start, so the request is delivered to the running
		// service by hand, with start id 2.
		service.withIntent(lockSelf).startCommand(0, 2);
		// Earlier activity starts are dropped, so the next one read is the answer to the
		// self-lock.
		shadowOf(app).clearNextStartedActivities();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(PinActivity.class.getName(), lockScreenFor(app.getPackageName()).getComponent().getClassName());
	}

	/** The services started since the last call. */
	java.util.List<String> startedServices() {
		java.util.List<String> names = new java.util.ArrayList<String>();
		// Draining the queue makes each call return only the starts since the previous call. The
		// first call in a test therefore just clears older starts.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void afterBootTheServiceRunsOnlyWhenEnabled() {
		startedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling lets the boot receiver run and record its start.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(startedServices().contains(LogObserverService.class.getName()));

		AppLockSettings.getInstance(app).setServiceEnabled(false);
		startedServices(); // the settings' reload request
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Once the service is turned off in settings, the boot broadcast no longer starts
		// LogObserverService.
		assertFalse(startedServices().contains(LogObserverService.class.getName()));
	}

	@Test
	public void contactsLockLocksTheContactsApp() {
		// The contacts package is never in the locked list, so only the lock_contacts option can
		// lock it.
		PackageInfo contacts = new PackageInfo();
		contacts.packageName = "com.android.contacts";
		shadowOf(app.getPackageManager()).installPackage(contacts);
		AppLockSettings.getInstance(app).setLockOption("lock_contacts", true);
		startService();
		toFront("com.android.contacts");
		assertEquals(PinActivity.class.getName(), lockScreenFor("com.android.contacts").getComponent().getClassName());
	}

	@Test
	public void notificationIconTurnedOffThenOnIsShownAgain() {
		ServiceController<LogObserverService> service = Robolectric.buildService(LogObserverService.class).create()
				.startCommand(0, 1);
		// Clears the first start, so the next started service is the icon request.
		shadowOf(app).clearStartedServices();
		LogObserverService.setNotificationIconVisible(app, false, -1);
		// The request that setNotificationIconVisible starts is delivered to the running service
		// with the next start id.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		// With the icon hidden, the service holds no foreground notification.
		assertNull(shadowOf(service.get()).getLastForegroundNotification());

		LogObserverService.setNotificationIconVisible(app, true, -1);
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
		assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
	}

	@Test
	public void logcatServiceStartedAgainReadsTheLogAgain() throws Exception {
		// the device's log (stubs/bin/logcat) shows X started; the service reads it when logcat support is on
		File log = new File(System.getenv("APPLOCK_LOGCAT"));
		Files.write(log.toPath(), ("START u0 {cmp=" + X + "/.Main}\n").getBytes());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logcat_support", true).commit();
		// Y is made the running task, so only the log can report X. A lock screen for X therefore
		// shows the log was read.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(Y, Y + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		try {
			ServiceController<LogObserverService> first = Robolectric.buildService(LogObserverService.class).create()
					.startCommand(0, 1);
			// await retries the check, because the lock comes from reading the log rather than
			// from a looper poll.
			await(() -> lockScreenFor(X) != null);
			first.destroy();

			// A new instance, after the first is destroyed, must read the same line and lock X
			// again.
			ServiceController<LogObserverService> second = Robolectric.buildService(LogObserverService.class).create()
					.startCommand(0, 1);
			await(() -> lockScreenFor(X) != null);
			second.destroy();
		} finally {
			// The log is deleted even when an assertion fails, so no later test sees X's start.
			log.delete();
		}
	}
}
