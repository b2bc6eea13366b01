/*
 * Drives the main screen's app list under Robolectric. install registers a package with an icon
 * and, when it has a label, a launcher activity. launch builds MainActivity from the app's own
 * launch intent, with the terms prompt turned off. row polls the "applist" page's ListView until a
 * row tagged with that package's AppInfo appears. The tests click rows, then check the checkbox,
 * the toast and the stored "included_application_list". They also check that the choice survives
 * destroying the activity and clearSingletons.
 */
package com.kk.applock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.kk.applock.ui.UiHelper;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The lock list, the first tab of the main screen. */
public class LockListTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** An installed app, with a launcher entry when it has a label. */
	private void install(String packageName, String label) {
		// The icon is set even when label is null, which is the case systemRowsAreLockOptions uses
		// for a package with no launcher activity.
		shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
		if (label == null) {
			return;
		}
		// The activity is the package name plus ".Main", so com.example.x gets com.example.x.Main
		// with a MAIN/LAUNCHER filter.
		installApp(packageName, packageName + ".Main", label,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** The main screen after the first run. */
	private ActivityController<MainActivity> launch() {
		// Stored before the activity is built, so the flag already holds when setup runs onCreate.
		UiHelper.setShowTerms(app, false);
		// Using the app's own launch intent gives the activity the action and category a launcher
		// would send.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	/** The row shown for the package, once the apps are loaded. */
	private static View row(MainActivity main, String packageName) throws InterruptedException {
		// The list belongs to the child activity that MainActivity's LocalActivityManager keeps
		// under "applist". It is looked up once and then polled below.
		ListView list = (ListView) main.getLocalActivityManager().getActivity("applist").findViewById(R.id.appList);
		// Up to 500 rounds of 10 ms, about five seconds, because the rows appear only after the
		// apps are loaded. If none matches, null is returned and the caller's first use of the row
		// fails.
		for (int wait = 0; wait < 500; wait++) {
			// Idling runs whatever was posted to the main thread. populateItems then makes the
			// ListView create child views for its adapter data, which Robolectric does not lay out
			// by itself.
			shadowOf(getMainLooper()).idle();
			shadowOf(list).populateItems();
			for (int i = 0; i < list.getChildCount(); i++) {
				Object tag = list.getChildAt(i).getTag();
				// Rows are matched by the AppInfo in their tag, not by their text, so rows with
				// any other tag are skipped.
				if (tag instanceof AppInfo && packageName.equals(((AppInfo) tag).packageName)) {
					return list.getChildAt(i);
				}
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void tappingAnAppLocksItAndARestartShowsItLocked() throws Exception {
		install("com.example.x", "Xapp");
		ActivityController<MainActivity> first = launch();
		View row = row(first.get(), "com.example.x");
		assertFalse(((CheckBox) row.findViewById(R.id.mark)).isChecked());
		row.performClick();
		assertTrue(((CheckBox) row.findViewById(R.id.mark)).isChecked());
		assertEquals("Xapp locked", ShadowToast.getTextOfLatestToast());
		// The stored list is package names each followed by ';', so one locked app gives
		// "com.example.x;".
		assertEquals("com.example.x;", PreferenceManager.getDefaultSharedPreferences(app)
				.getString("included_application_list", null));

		// The activity is torn down and clearSingletons drops in-memory state, so the second
		// launch can only learn of the lock from what was saved.
		first.pause().stop().destroy();
		clearSingletons();
		View again = row(launch().get(), "com.example.x");
		assertTrue(((CheckBox) again.findViewById(R.id.mark)).isChecked());
	}

	@Test
	public void systemRowsAreLockOptions() throws Exception {
		// With no label there is no launcher entry, yet the installer package must still get a
		// row.
		install("com.android.packageinstaller", null);
		View row = row(launch().get(), "com.android.packageinstaller");
		assertNotNull(row);
		// A system row carries its preference key in className. Clicking it sets that boolean
		// option instead of adding to the locked list.
		assertEquals("lock_installer", ((AppInfo) row.getTag()).className);
		row.performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("lock_installer", false));
		assertTrue(AppLockSettings.getInstance(app).isLockInstaller());
	}
}
