/*
 * Tests the theme picker's two tabs, installed and online, and what applying, sharing, rating and
 * uninstalling a theme do. The helpers open the picker the way the lock screen's menu does and
 * find each tab's grid in the view pager by the page's view class. They render grid cells through
 * the adapter to read names and the applied tick, and pick actions in the action dialog by row
 * text. Applying runs behind a progress dialog, so the main looper must be advanced before
 * ThemePreferences or re-styled screens are checked.
 */
package com.kk.applock.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppTestCase;
import com.kk.applock.MainActivity;
import com.kk.applock.PinActivity;
import com.kk.applock.config.StartupPrefs;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme.config.ThemeConfigService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.lualu123.applock.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The theme picker (ThemeTabActivity): its two tabs and applying a theme. */
public class ThemePickerTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opened as the lock screen's menu opens it (PinActivity.openThemeTab). */
	private ActivityController<ThemeTabActivity> openPicker() {
		// The two extras mark the picker as opened from the PIN screen for the given package;
		// setup() takes the activity through to resumed and visible.
		Intent intent = new Intent(app, ThemeTabActivity.class).putExtra("extra_intent_from_pinview", true)
				.putExtra("extra_intent_from_pinview_pkg", "com.android.settings");
		return Robolectric.buildActivity(ThemeTabActivity.class, intent).setup();
	}

	/**
	 * Scans the pager's children for the page of the given view class rather than relying on an
	 * index. If no page matches, it fails with an AssertionError naming the class.
	 */
	private static GridView grid(Activity picker, Class<? extends ThemeView> tab) {
		ViewGroup pager = (ViewGroup) picker.findViewById(R.id.viewpage);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (tab.isInstance(pager.getChildAt(i))) {
				return (GridView) pager.getChildAt(i).findViewById(R.id.grid_view);
			}
		}
		throw new AssertionError("no " + tab.getSimpleName() + " page");
	}

	private static View item(GridView grid, int position) {
		// Asks the adapter for a new view with no convertView, so the cell reflects current
		// adapter data even if the grid was never laid out.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Names are trimmed, so padding around a label does not affect the comparisons.
			names.add(((TextView) item(grid, i).findViewById(R.id.theme_name)).getText().toString().trim());
		}
		return names;
	}

	private static boolean checked(GridView grid, int position) {
		// A theme counts as applied when its apply_icon is visible.
		return item(grid, position).findViewById(R.id.apply_icon).getVisibility() == View.VISIBLE;
	}

	/** Taps the theme, then the row of the action dialog that shows the action. */
	private static void choose(GridView grid, int position, String action) {
		// The item click opens an AlertDialog whose list holds the actions, and each row is
		// expected to be a TextView naming its action. Clicking the matching row must also close
		// the dialog. An action that is not listed throws.
		grid.performItemClick(item(grid, position), position, position);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView actions = (ListView) shadowOf(dialog).getView();
		for (int i = 0; i < actions.getAdapter().getCount(); i++) {
			View row = actions.getAdapter().getView(i, null, actions);
			if (action.equals(((TextView) row).getText().toString())) {
				actions.performItemClick(row, i, i);
				assertFalse(dialog.isShowing());
				return;
			}
		}
		throw new AssertionError("no action " + action);
	}

	private static void addPluginTheme(String pkg, String label) {
		// Registers a package that answers the THEME_INTENT action, which is how a plugin theme is
		// found; its activity is the package name plus .MainActivity.
		installApp(pkg, pkg + ".MainActivity", label, new Intent("com.kk.applock.THEME_INTENT"));
	}

	private static int colorOf(View view) {
		// Expects a ColorDrawable background; any other drawable fails with a ClassCastException.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void pickerListsBuiltInThemesAndBundledOnlineThemes() {
		Activity picker = openPicker().get();
		GridView installed = grid(picker, ThemeInstalledView.class);
		assertEquals(Arrays.asList(app.getString(R.string.theme_name_default), app.getString(R.string.theme_name_color)),
				names(installed));
		// Built-in themes come first, default then colour, and the default is the applied one at
		// start.
		assertTrue(checked(installed, 0));
		assertFalse(checked(installed, 1));
		// With no cached or downloaded list, the online tab shows its bundled themes.
		assertEquals(Arrays.asList("Dark", "Night Earth"), names(grid(picker, ThemeOnlineView.class)));
	}

	@Test
	public void pluginThemeAnsweringThemeIntentIsInstalled() {
		addPluginTheme("com.hi.applock.theme.blue", "AppLock Blue");
		GridView installed = grid(openPicker().get(), ThemeInstalledView.class);
		// The plugin appears after the built-ins, and its label is shortened: AppLock Blue is
		// shown as Blue.
		assertEquals(Arrays.asList(app.getString(R.string.theme_name_default), app.getString(R.string.theme_name_color),
				"Blue"), names(installed));
	}

	@Test
	public void applyingColourThemeStylesMainAndNextPinScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int defaultTabBar = colorOf(main.findViewById(R.id.tab_bar_layout));
		// Read before any theme change: the main screen's tab bar starts in the default theme's
		// primary colour.
		assertEquals(app.getColor(R.color.theme_default_primary), defaultTabBar);

		GridView installed = grid(openPicker().get(), ThemeInstalledView.class);
		// Index 1 is the built-in colour theme.
		choose(installed, 1, app.getString(R.string.theme_apply));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// Advancing the looper by 100 ms lets the apply step finish and close the progress dialog.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

		assertFalse(progress.isShowing());
		assertEquals("com.kk.applock.color", ThemePreferences.getInstance(app).getApplyPackageName());
		// A built-in theme is stored as its package name with an empty activity name.
		assertEquals("", ThemePreferences.getInstance(app).getApplyActivityName());
		assertTrue(checked(installed, 1));
		assertFalse(checked(installed, 0));
		// the open main screen is re-styled
		assertEquals(app.getColor(R.color.theme_color_primary), colorOf(main.findViewById(R.id.tab_bar_layout)));
		assertEquals(app.getColor(R.color.theme_color_background), colorOf(main.findViewById(R.id.root)));

		// the next PIN lock screen
		ActivityStartupHandler.blockActivity(app, "com.android.settings", "", false);
		// blockActivity queues the lock screen on the application. That intent is used to build
		// PinActivity, so the screen gets the same extras.
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());
		PinActivity pin = Robolectric.buildActivity(PinActivity.class, lock).setup().get();
		// The PIN screen's title bar takes the applied theme's dark primary colour.
		assertEquals(app.getColor(R.color.theme_color_primary_dark), colorOf(pin.findViewById(R.id.title_layout)));
	}

	@Test
	public void applyingAppliedThemeDoesNothing() {
		GridView installed = grid(openPicker().get(), ThemeInstalledView.class);
		choose(installed, 0, app.getString(R.string.theme_apply));
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		// Applying the theme that is already applied must never show a progress dialog, and the
		// default package stays stored.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog);
		}
		assertEquals("com.kk.applock", ThemePreferences.getInstance(app).getApplyPackageName());
		assertTrue(checked(installed, 0));
		assertFalse(checked(installed, 1));
	}

	@Test
	public void onlineTabReadsCachedListLeavingOutInstalledAndNewerThemes() throws Exception {
		// Writes the online-list cache by hand. Theme a is allowed, b needs min_version 999, and c
		// is installed below, so only a may show.
		File cache = new File(StartupPrefs.getStorageDir() + ".theme/theme_config");
		cache.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(cache);
		writer.write("{\"themes\":[{\"package_name\":\"com.hi.applock.theme.a\",\"theme_name_en\":\"Alpha\","
				+ "\"min_version\":1,\"new_hot_tag\":1},{\"package_name\":\"com.hi.applock.theme.b\","
				+ "\"theme_name_en\":\"Beta\",\"min_version\":999},{\"package_name\":\"com.hi.applock.theme.c\","
				+ "\"theme_name_en\":\"Gamma\"}]}");
		writer.close();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.hi.applock.theme.c";
		// A bare PackageInfo for c is enough for the online tab to treat that theme as installed.
		shadowOf(app.getPackageManager()).installPackage(installed);

		Activity picker = openPicker().get();
		GridView online = grid(picker, ThemeOnlineView.class);
		assertEquals(Arrays.asList("Alpha"), names(online));
		// A new_hot_tag of 1 shows the new icon on the cell.
		assertEquals(View.VISIBLE, item(online, 0).findViewById(R.id.new_icon).getVisibility());
		// Tapping an online theme opens its store page, a market uri built from the package id.
		online.performItemClick(item(online, 0), 0, 0);
		assertEquals(Uri.parse("market://details?id=com.hi.applock.theme.a"),
				shadowOf(picker).getNextStartedActivity().getData());
	}

	@Test
	public void uninstallingAppliedPluginFallsBackToDefaultAndRemovalRefreshesList() {
		String pkg = "com.hi.applock.theme.blue";
		addPluginTheme(pkg, "AppLock Blue");
		ActivityController<ThemeTabActivity> controller = openPicker();
		GridView installed = grid(controller.get(), ThemeInstalledView.class);
		// Index 2 is the plugin, placed after the two built-ins.
		choose(installed, 2, app.getString(R.string.theme_apply));
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertEquals(pkg, ThemePreferences.getInstance(app).getApplyPackageName());
		// For a plugin, the stored activity name is the simple name MainActivity, not the full
		// class name given at install.
		assertEquals("MainActivity", ThemePreferences.getInstance(app).getApplyActivityName());
		assertTrue(checked(installed, 2));

		// Uninstall starts ACTION_DELETE with a package uri. Once the looper runs, the applied
		// theme is already back to the default, before the package is removed below.
		choose(installed, 2, app.getString(R.string.theme_uninstall));
		Intent delete = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:" + pkg), delete.getData());
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertEquals("com.kk.applock", ThemePreferences.getInstance(app).getApplyPackageName());
		assertEquals("", ThemePreferences.getInstance(app).getApplyActivityName());

		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent("com.kk.applock.THEME_INTENT"), pkg);
		shadowOf(app.getPackageManager()).removePackage(pkg);
		// The plugin is removed from the shadow package manager and PACKAGE_REMOVED is sent;
		// idling the looper delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		shadowOf(Looper.getMainLooper()).idle();
		// The picker is stopped and restarted before the same grid is read again; by then the
		// plugin is gone and the default is ticked.
		controller.stop().restart();
		assertEquals(Arrays.asList(app.getString(R.string.theme_name_default), app.getString(R.string.theme_name_color)),
				names(installed));
		assertTrue(checked(installed, 0));
	}

	@Test
	public void downloadedThemeListIsCachedMarkedNewAndShown() throws Exception {
		// The served list names one theme and links a preview. The handler returns the PNG for any
		// path ending in .png and the list for every other path.
		final byte[] list = ("{\"themes\":[{\"package_name\":\"com.hi.applock.theme.d\",\"theme_name_en\":\"Delta\","
				+ "\"theme_preview\":\"http://203.0.113.10/preview/d.png\"}]}").getBytes("UTF-8");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 bitmap compressed to PNG serves as the preview body.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] preview = png.toByteArray();
		// Port 0 makes the system pick a free port, which is then set as applock.server.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? preview : list;
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		System.setProperty("applock.server", "127.0.0.1:" + server.getAddress().getPort());
		try {
			// Opening the picker starts the list download in the background. The loop waits up to
			// 100 times 50 ms, about 5 seconds, for the new-update flag.
			openPicker();
			SharedPreferences prefs = AppLockPreferences.getPreferences(app);
			for (int i = 0; i < 100 && !prefs.getBoolean("theme_new_update_notice", false); i++) {
				Thread.sleep(50);
			}
			assertTrue(prefs.getBoolean("theme_new_update_notice", false));
			// A second picker reads the downloaded list and shows only Delta.
			assertEquals(Arrays.asList("Delta"), names(grid(openPicker().get(), ThemeOnlineView.class)));
			// the preview is fetched from the server into the icon cache
			File icon = new File(ThemeConfigService.getIconPath("com.hi.applock.theme.dDelta"));
			for (int i = 0; i < 100 && !icon.exists(); i++) {
				Thread.sleep(50);
			}
			assertTrue(icon.exists());
		} finally {
			// the second opening's download must not write into the next test's storage
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if ("kk_ThemeConfigService".equals(t.getName())) {
					t.join(5000);
				}
			}
			System.clearProperty("applock.server");
			server.stop(0);
		}
	}

	@Test
	public void shareAndRateABuiltInThemeWhichCannotBeUninstalled() {
		Activity picker = openPicker().get();
		GridView installed = grid(picker, ThemeInstalledView.class);
		String colour = app.getString(R.string.theme_name_color);
		choose(installed, 1, app.getString(R.string.theme_share));
		// Share starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT; its text is the
		// share message formatted with the theme name and package.
		Intent share = shadowOf(picker).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app.getString(R.string.theme_share_message, colour, "com.kk.applock.color"),
				share.getStringExtra(Intent.EXTRA_TEXT));
		// Rate opens the store page for the theme's package.
		choose(installed, 1, app.getString(R.string.theme_rate));
		assertEquals(Uri.parse("market://details?id=com.kk.applock.color"),
				shadowOf(picker).getNextStartedActivity().getData());

		installed.performItemClick(item(installed, 1), 1, 1);
		ListView actions = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		// A built-in theme offers only three actions, so the uninstall row is not among them.
		assertEquals(3, actions.getAdapter().getCount());
	}
}
