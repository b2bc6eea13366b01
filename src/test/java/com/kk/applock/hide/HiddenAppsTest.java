/*
 * Tests hiding apps by disabling their packages through a root shell. The activity and the chooser
 * send pm lines to the shell on background threads. The test waits for those lines in the shell's
 * log, changes the package's enabled state itself, then checks the grid and the list file saved on
 * external storage. The saved list is a string of package names, each followed by ';'; an empty
 * string means an empty list was saved, and null means nothing was saved. Each test starts from an
 * empty shell log, two installed launcher apps and no pending packages.
 */
package com.kk.applock.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.applock.AppInfo;
import com.kk.applock.AppTestCase;
import com.kk.applock.hide.apps.HiddenAppsManager;
import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The hidden-apps jobs, through the stand-in root shell stubs/bin/su (first on the PATH surefire
 * gives), which logs the pm lines it reads to $APPLOCK_SU_LOG. The stand-in changes no package
 * state, so the test marks a package disabled or enabled in the package manager once the shell has
 * received the line, as the device would.
 */
public class HiddenAppsTest extends AppTestCase {
	private static final String X = "com.example.xray";
	private static final String Y = "com.example.yankee";
	/**
	 * The path comes from the APPLOCK_SU_LOG environment variable; the shell stub appends one line
	 * there for each command it reads.
	 */
	private final File suLog = new File(System.getenv("APPLOCK_SU_LOG"));
	private Application app;
	private PackageManager pm;

	@Before
	public void setUp() throws Exception {
		// Deleting the log gives each test only its own shell lines. The stub's package listing is
		// also built from this log (see the pipe test), so old lines would list stale packages.
		suLog.delete();
		app = RuntimeEnvironment.getApplication();
		pm = app.getPackageManager();
		install(X, "Xray");
		install(Y, "Yankee");
		// pendingPackages is static and survives between tests in the same JVM, so it is reset
		// here.
		HiddenAppsActivity.pendingPackages = "";
	}

	/**
	 * Installs a package with a launcher activity, so the app can list it and start it; the label
	 * is the text the grid cell shows.
	 */
	private void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(pm).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Applies to the shadow package manager the state change that the matching pm line would make
	 * on a device.
	 */
	private void setEnabled(String pkg, boolean enabled) {
		pm.setApplicationEnabledSetting(pkg, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
				: PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
	}

	private List<String> suLines() {
		try {
			// A missing log means the shell has not run yet, and it reads as no lines.
			return suLog.exists() ? Files.readAllLines(suLog.toPath()) : Collections.<String>emptyList();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String hiddenFile() {
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "KKAppLock/.hide/hidden");
		try {
			// Returns null when nothing has been saved, as distinct from "" for a saved empty
			// list.
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Waits for the background shell to receive a line, without running the main thread. */
	private void awaitSu(String line) throws Exception {
		// Polls the log every 20 ms for up to 15 s, then fails and reports the lines received so
		// far.
		long end = System.currentTimeMillis() + 15000;
		while (!suLines().contains(line)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("su never got " + line + ": " + suLines());
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Reads the grid's packages in adapter order. A null adapter means the load has not finished,
	 * and null items, which are not apps, are left out.
	 */
	private static List<String> gridPackages(HiddenAppsActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		List<String> packages = new ArrayList<String>();
		if (grid.getAdapter() == null) {
			return packages;
		}
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			AppInfo info = (AppInfo) grid.getAdapter().getItem(i);
			if (info != null) {
				packages.add(info.packageName);
			}
		}
		return packages;
	}

	/**
	 * Marks the caution as already seen, so no dialog is shown on open. commit writes
	 * synchronously, before the activity reads the flag.
	 */
	private static void skipCaution() {
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("key_hidden_first_init", true).commit();
	}

	@Test
	public void chosenAppsAreDisabledSavedAndShownInTheGrid() throws Exception {
		skipCaution();
		ActivityController<HiddenAppsActivity> controller = Robolectric.buildActivity(HiddenAppsActivity.class).setup();
		HiddenAppsActivity activity = controller.get();
		// no list yet: the shell is asked once and the empty result is saved
		await(() -> hiddenFile() != null);
		assertEquals("", hiddenFile());

		activity.findViewById(R.id.item_add_button).performClick();
		// Robolectric records the chooser intent instead of starting it. The test builds the
		// chooser from that intent and pauses and stops the grid, as leaving it would.
		Intent chooserIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChoseHiddenAppActivity.class.getName(), chooserIntent.getComponent().getClassName());
		controller.pause().stop();
		ChoseHiddenAppActivity chooser = Robolectric.buildActivity(ChoseHiddenAppActivity.class, chooserIntent).setup().get();
		// The chooser loads its apps in the background and must list at least X and Y.
		await(() -> chooser.appList.size() >= 2);
		ListView list = (ListView) chooser.findViewById(R.id.list);
		for (int i = 0; i < chooser.appList.size(); i++) {
			String pkg = ((AppInfo) chooser.appList.get(i)).packageName;
			if (pkg.equals(X) || pkg.equals(Y)) {
				// Clicking X and Y at their list positions selects them both.
				list.performItemClick(null, i, i);
			}
		}
		chooser.findViewById(R.id.confirm).performClick();
		assertTrue(chooser.isFinishing());
		// Waiting for Y's line is enough, because X's line is expected to come before it.
		awaitSu("pm disable " + Y);
		assertTrue(suLines().contains("pm disable " + X));
		assertEquals(X + ";" + Y + ";", hiddenFile());
		// The shell changes no package state, so both apps are disabled by hand; that way the
		// reload sees them as hidden.
		setEnabled(X, false);
		setEnabled(Y, false);

		controller.restart().resume();  // back from the chooser
		await(() -> !gridPackages(activity).isEmpty());
		assertEquals(Arrays.asList(X, Y), gridPackages(activity));
		// the next load reads the saved list instead of running the shell again
		Object shown = ((GridView) activity.findViewById(R.id.grid_view)).getAdapter();
		activity.refresh();
		await(() -> ((GridView) activity.findViewById(R.id.grid_view)).getAdapter() != shown);
		assertEquals(Arrays.asList(X, Y), gridPackages(activity));
		// Across the first, empty load and the two loads that follow, the shell was asked for a
		// package listing only once.
		long listRuns = suLines().stream().filter(l -> l.startsWith("pm list packages")).count();
		assertEquals(1, listRuns);
	}

	@Test
	public void aListingLongerThanAPipeHoldsIsReadWhole() throws Exception {
		skipCaution();
		// the shell lists every package it was told of: enough long names to pass the 64 KB of a pipe
		StringBuilder told = new StringBuilder("pm disable " + X + "\n");
		for (int i = 0; i < 600; i++) {
			// Each name is "com.example." plus "long" 30 times plus the index, 133 to 135
			// characters. With "pm disable " and a newline a log line is about 146 bytes, and 600
			// lines come to about 88 KB, more than 65,536 bytes.
			String pkg = "com.example." + "long".repeat(30) + i;
			install(pkg, "App " + i);
			told.append("pm disable ").append(pkg).append('\n');
		}
		// Pre-filling the log tells the stub about every package before the activity runs, because
		// the listing it returns is built from these lines.
		Files.write(suLog.toPath(), told.toString().getBytes(StandardCharsets.UTF_8));
		// Only X is disabled in the package manager, so of the 601 names listed only X ends up in
		// the saved list.
		setEnabled(X, false);
		Robolectric.buildActivity(HiddenAppsActivity.class).setup();
		await(() -> (X + ";").equals(hiddenFile()));
	}

	private ActivityController<HiddenAppsActivity> openWithHidden(String... packages) throws Exception {
		skipCaution();
		String saved = "";
		for (String pkg : packages) {
			setEnabled(pkg, false);
			saved += pkg + ";";
		}
		// Saved in the same form the app writes: "X;Y;" for two packages and "" for none.
		HiddenAppsManager.writeHiddenList(saved);
		ActivityController<HiddenAppsActivity> controller = Robolectric.buildActivity(HiddenAppsActivity.class).setup();
		// With no packages the wait ends at once, because an unloaded grid counts as size 0.
		await(() -> gridPackages(controller.get()).size() == packages.length);
		return controller;
	}

	private static void tapGridItem(HiddenAppsActivity activity, String pkg, int choice) {
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		int position = gridPackages(activity).indexOf(pkg);
		grid.performItemClick(null, position, position);
		// Tapping a cell opens a dialog offering unhide and launch. The given button id picks one,
		// and the dialog must close on the click.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(choice).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void unhideEnablesTheAppAndDropsItFromTheList() throws Exception {
		HiddenAppsActivity activity = openWithHidden(X, Y).get();
		assertEquals(Arrays.asList(X, Y), gridPackages(activity));

		tapGridItem(activity, X, R.id.unhide);
		awaitSu("pm enable " + X);
		// Once the stub has received the enable line, the test enables X by hand; the grid then
		// drops X and the file keeps only "Y;".
		setEnabled(X, true);
		await(() -> gridPackages(activity).size() == 1);
		assertEquals(Arrays.asList(Y), gridPackages(activity));
		assertEquals(Y + ";", hiddenFile());
	}

	@Test
	public void unhideThatRootRefusesKeepsTheAppHidden() throws Exception {
		HiddenAppsActivity activity = openWithHidden(X, Y).get();
		// A file beside the log with ".denied" added to its name makes the stub refuse commands,
		// so the unhide fails. It is deleted in finally so later tests get a working shell.
		File denied = new File(suLog + ".denied");
		denied.createNewFile();
		try {
			tapGridItem(activity, X, R.id.unhide);
			// The latest dialog after the tap is the unhide job's progress dialog; its closing
			// marks the end of the job.
			Dialog progress = ShadowDialog.getLatestDialog();
			await(() -> !progress.isShowing());
		} finally {
			denied.delete();
		}
		assertEquals(X + ";" + Y + ";", hiddenFile());
		assertEquals(Arrays.asList(X, Y), gridPackages(activity));
	}

	@Test
	public void launchEnablesStartsAndHidesAgainOnReturn() throws Exception {
		ActivityController<HiddenAppsActivity> controller = openWithHidden(Y);
		HiddenAppsActivity activity = controller.get();

		tapGridItem(activity, Y, R.id.launch);
		awaitSu("pm enable " + Y);
		setEnabled(Y, true);
		// pendingUnhidePackage is set once Y is enabled and started; the recorded intent targets
		// Y's launcher activity.
		await(() -> activity.pendingUnhidePackage != null);
		Intent launched = shadowOf(activity).getNextStartedActivity();
		assertNotNull(launched);
		assertEquals(Y, launched.getComponent().getPackageName());
		assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));

		// back from the app: it is disabled again and stays in the list
		int before = suLines().size();
		// This pause, stop, restart, resume sequence is what returning from the launched app looks
		// like to the activity.
		controller.pause().stop().restart().resume();
		await(() -> suLines().size() > before);
		assertEquals("pm disable " + Y, suLines().get(suLines().size() - 1));
		assertNull(activity.pendingUnhidePackage);
		assertEquals(Y + ";", hiddenFile());
	}

	@Test
	public void theGridGivesEachAppItsOwnCellAndTheLoaderSkipsRemovedApps() throws Exception {
		skipCaution();
		setEnabled(X, false);
		setEnabled(Y, false);
		// an app hidden earlier and removed since must not cost the others their place
		HiddenAppsManager.writeHiddenList("com.example.removed;" + X + ";" + Y + ";");
		HiddenAppsActivity activity = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
		await(() -> gridPackages(activity).size() == 2);
		assertEquals(Arrays.asList(X, Y), gridPackages(activity));

		// the add cell scrolled away and handed back for an app becomes that app's cell
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		// With two apps shown, the add cell sits at position 2, after them.
		View addCell = grid.getAdapter().getView(2, null, grid);
		// Position 0 is X, so the cell built from the recycled add cell must show the label Xray
		// given at install.
		View appCell = grid.getAdapter().getView(0, addCell, grid);
		assertEquals("Xray", ((TextView) appCell.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void cautionShowsOnFirstOpenOnly() throws Exception {
		// skipCaution is not called here, so the first open shows the caution.
		HiddenAppsActivity first = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
		Dialog caution = caution();
		assertNotNull(caution);
		assertTrue(caution.isShowing());
		assertEquals(app.getString(R.string.hidden_causion_msg),
				((TextView) caution.findViewById(R.id.message)).getText().toString());
		caution.dismiss();
		first.finish();

		// Clears the record of shown dialogs, so caution() looks only at the second open.
		ShadowDialog.reset();
		Robolectric.buildActivity(HiddenAppsActivity.class).setup();
		assertNull(caution());
	}

	/**
	 * Returns the first shown dialog of the app's AlertDialogBuilder type, or null when no such
	 * dialog was shown.
	 */
	private static Dialog caution() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialogBuilder) {
				return dialog;
			}
		}
		return null;
	}
}
