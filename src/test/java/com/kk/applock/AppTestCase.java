/*
 * Shared base for the app's Robolectric tests. Before each test it nulls static singleton fields
 * and the theme listener list by reflection and resets InAppBillingService. Subclasses get helpers
 * to wait on background work, buy premium through the real settings screen, tap PIN keys, register
 * fake installed apps and find the unlock broadcast.
 */
package com.kk.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.kk.applock.setting.AppSettingGroup;
import com.lualu123.applock.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Base of the tests that start the app under Robolectric. Robolectric keeps one class loader for
 * all tests, so the app's singletons would carry the first test's context and settings into the
 * next: they are cleared before each test, and so is the store stand-in's purchase list.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Each class's instance is cleared only if held in a static non-final field of its own type,
	 * so a new singleton must be listed here and stored that way.
	 */
	private static final String[] SINGLETONS = {
		"com.kk.applock.AppLockSettings", "com.kk.applock.prefs.AppLockPreferences",
		"com.kk.applock.tool.profile.store.ProfileStore", "com.kk.applock.theme2.ThemeManager",
		"com.kk.applock.theme3.ThemeManager", "com.kk.applock.LockOverlay",
		"com.kk.applock.hide.apps.HiddenAppsManager", "com.zennolix.util.AdLoader",
		"com.zennolix.util.DebugLog", "com.zennolix.util.TaskMonitor",
	};

	@Before
	public void clearSingletons() throws Exception {
		for (String name : SINGLETONS) {
			Class<?> type = Class.forName(name);
			for (Field f : type.getDeclaredFields()) {
				// Static, non-final and typed as the declaring class itself is the shape of a
				// cached instance; other statics are left untouched, and final ones cannot be
				// reset this way.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == type) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// The theme2 ThemeManager keeps a static listener list that the loop above does not reach,
		// so registrations from earlier tests are emptied here.
		Field listeners = Class.forName("com.kk.applock.theme2.ThemeManager").getDeclaredField("listeners");
		listeners.setAccessible(true);
		((java.util.List<?>) listeners.get(null)).clear();
		InAppBillingService.reset();
	}

	/** Background tasks run on real threads: the main looper is idled until the condition holds. */
	protected static void await(BooleanSupplier done) throws Exception {
		// Gives up after 15 seconds. Each round first runs queued main-looper work, so results
		// posted back by worker threads arrive before the check, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Premium as a user gets it: a purchase in the store, found by the inventory check of the settings screen. */
	protected static void buyPremium() {
		Application app = RuntimeEnvironment.getApplication();
		// The purchase must exist before the screen below is set up, because its inventory check
		// reads it then.
		InAppBillingService.addPurchase("kkapplock_premium_yearly");
		Intent settings = new Intent(app, AppSettingGroup.class).putExtra("extra_intent", new Intent(app, SettingsActivity.class));
		Robolectric.buildActivity(AppSettingGroup.class, settings).setup();
	}

	/** Taps the PIN pad's number keys (num0..num9) under root. */
	protected static void typePin(View root, String digits) {
		int[] keys = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6,
				R.id.num7, R.id.num8, R.id.num9 };
		for (char c : digits.toCharArray()) {
			// Each digit indexes keys by its offset from '0', so "2580" taps num2, num5, num8 and
			// num0; a non-digit character would index outside the array.
			root.findViewById(keys[c - '0']).performClick();
		}
	}

	protected static void typePin(Activity screen, String digits) {
		typePin(screen.getWindow().getDecorView(), digits);
	}

	/** An installed app labelled label, whose activity (package pkg) answers intent. */
	protected static void installApp(String pkg, String activity, String label, Intent intent) {
		// The activity and the package share one ApplicationInfo, so label and package name agree
		// whether the app is found by intent query or by package.
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = activity;
		ri.activityInfo.nonLocalizedLabel = label;
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = pkg;
		ri.activityInfo.applicationInfo.nonLocalizedLabel = label;
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = ri.activityInfo.applicationInfo;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		pm.addResolveInfoForIntent(intent, ri);
	}

	/** The unlock broadcast a lock screen sent (ACTION_APPLICATION_PASSED), or null. */
	protected static Intent passed() {
		// Returns the first broadcast with the unlock action among all the app sent so far, so
		// earlier unlocks in the same test also match.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.kk.applock.ACTION_APPLICATION_PASSED".equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}
}
