/*
 * Starts AppLockHomeActivity as the default home and checks where it forwards: to the picked
 * launcher, or to another one when that is not installed. While the home lock is up it starts
 * nothing at all. A screen-off broadcast to the running lock service raises the lock as
 * PinActivity with is_home_lock set, and the right PIN clears it. Meanwhile the service broadcasts
 * ACTION_CLOSE_SYSTEM_DIALOGS.
 */
package com.kk.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.kk.applock.lock.LockActivity;
import com.lualu123.applock.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app as the home screen: it forwards to the user's launcher unless the home lock is up. */
public class HomeLockTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ComponentName launcherA = new ComponentName("com.example.launcher.a", "com.example.launcher.a.Home");
	private final ComponentName launcherB = new ComponentName("com.example.launcher.b", "com.example.launcher.b.Home");

	@Before
	public void setUp() {
		// These static flags outlive a test, so both are set to known values first.
		LockActivity.homeLockActive = false;
		LockActivity.relockAlways = true;
		for (ComponentName launcher : new ComponentName[] { launcherA, launcherB }) {
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
			// Each fake launcher answers MAIN with the HOME and DEFAULT categories, so home
			// queries find both.
			IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
		}
		// Empties the start queue so assertions see only what the test starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	@After
	public void screenOn() {
		LogObserverService.enabled = true; // left false by the screen-off
	}

	private boolean closesDialogs() {
		// Any close-dialogs broadcast since the last clearBroadcastIntents counts.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** The home key, with this app as the default home. */
	private AppLockHomeActivity pressHome() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		return Robolectric.buildActivity(AppLockHomeActivity.class, home).setup().get();
	}

	@Test
	public void homeLockOnScreenOffThenHomeShowsTheHomeLockScreen() {
		AppLockSettings.getInstance(app).setHomeLockEnabled(true);
		// Starts the lock service, whose screen-off handling starts the home lock screen.
		LockServiceTest.startService();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue(lock.getBooleanExtra("is_home_lock", false));
		PinActivity pin = Robolectric.buildActivity(PinActivity.class, lock).setup().get();
		// while the home lock waits, the service keeps system dialogs closed
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertTrue(closesDialogs());

		// home keeps the home lock screen in front: nothing else is started
		assertTrue(pressHome().isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		for (int key : new int[] { R.id.num1, R.id.num2, R.id.num3, R.id.num4 }) {
			pin.findViewById(key).performClick();
		}
		// The default PIN 1234 finishes the lock screen.
		assertTrue(pin.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		// Old broadcasts are cleared so the check below sees only what is sent after unlocking.
		shadowOf(app).clearBroadcastIntents();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		// Once unlocked, no further close-dialogs broadcasts are sent.
		assertFalse(closesDialogs());
		pressHome();
		// Home forwards again: the next start carries the HOME category.
		assertEquals(Intent.CATEGORY_HOME, shadowOf(app).getNextStartedActivity().getCategories().iterator().next());
	}

	@Test
	public void homeGoesToThePickedLauncherOrAnotherWhenItIsGone() {
		// home_selector holds the package of the launcher the user picked.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home_selector", launcherB.getPackageName()).commit();
		assertTrue(pressHome().isFinishing());
		assertEquals(launcherB, shadowOf(app).getNextStartedActivity().getComponent());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home_selector", "com.example.gone").commit();
		assertTrue(pressHome().isFinishing());
		// With the picked package not installed, launcher A gets the start instead.
		assertEquals(launcherA, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
