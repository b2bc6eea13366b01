/*
 * Drives the three app-lock profiles through their real screens under Robolectric: the tools grid,
 * the PIN wizard, the profile tabs, the app chooser and the profile settings. It then checks what
 * ProfileStore holds and what the lock handler starts. setUp installs three launcher apps and a
 * main PIN, so profile PINs can be told apart from the main one. Helpers click and then idle the
 * main looper, because the screens post their work. nextStarted and bringToFront read back the
 * next activity the app started, or null when none was started; profiles 1 to 3 sit in tools-grid
 * cells 3 to 5.
 */
package com.kk.applock.tool.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppInfo;
import com.kk.applock.AppLockSettings;
import com.kk.applock.AppTestCase;
import com.kk.applock.PinActivity;
import com.kk.applock.config.StartupPrefs;
import com.kk.applock.tool.ToolActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.wizard.WizardActivity;
import com.lualu123.applock.R;
import com.zennolix.util.HashUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ProfileTest extends AppTestCase {
	/**
	 * Each package ends in one letter, which installLauncherApp turns into the label; a stored
	 * entry is the name plus ";", 14 characters, so saved lengths of 14 and 28 mean one and two
	 * apps.
	 */
	static final String X = "com.example.x", Y = "com.example.y", Z = "com.example.z";
	private Application app;
	/**
	 * Assertions read PINs (as HashUtil hashes), ";"-joined package lists and enabled flags from
	 * this store by profile id.
	 */
	private ProfileStore store;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		store = ProfileStore.getInstance(app);
		for (String pkg : new String[] {X, Y, Z}) {
			installLauncherApp(pkg);
		}
		// Runs AsyncTask work inline on the calling thread, so its results are in place once a
		// click's looper idle returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The main PIN; tests type it to show it does not unlock a profile's apps.
		AppLockSettings.getInstance(app).setPassword("1357");
		StartupPrefs.markFirstRunDone(app); // the service's first report after install is only recorded
	}

	/**
	 * Registers pkg with a Main activity that answers the launcher intent; the label is the last
	 * letter upper-cased, e.g. "com.example.x" gives "X app".
	 */
	static void installLauncherApp(String pkg) {
		installApp(pkg, pkg + ".Main", pkg.substring(pkg.length() - 1).toUpperCase() + " app",
				new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/**
	 * Idles first so that clicks which post their startActivity have run; returns null when
	 * nothing was started, which tests read as no lock screen.
	 */
	private Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Draining the looper after the click lets posted follow-up work finish before the caller
	 * checks anything.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The chooser as the "add" cell of the profile's app grid starts it; the given apps are ticked. */
	private void chooseApps(Intent chooserIntent, String... pkgs) {
		ChoseAppActivity chooser = Robolectric.buildActivity(ChoseAppActivity.class, chooserIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chooser.findViewById(R.id.top_app_list_view);
		for (String pkg : pkgs) {
			// For each package, every row is scanned and the one whose AppInfo matches is clicked;
			// rows that are not AppInfo are skipped, and a package that is not listed is silently
			// left unticked.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof AppInfo && ((AppInfo) item).packageName.equals(pkg)) {
					list.performItemClick(null, i, i);
				}
			}
		}
		// Confirm saves the ticks, and the chooser must finish afterwards.
		click(chooser, R.id.confirm);
		assertTrue(chooser.isFinishing());
	}

	/**
	 * selected is the ";"-joined list the chooser starts from; null starts with nothing ticked.
	 */
	private static Intent chooserFor(int profileId, String selected) {
		return new Intent(RuntimeEnvironment.getApplication(), ChoseAppActivity.class)
				.putExtra("bound_selected_pkg", selected).putExtra("bound_selected_profile_id", profileId);
	}

	/**
	 * Reports pkg's Main activity coming to the front and returns the lock screen this started, or
	 * null if the app was let through.
	 */
	private Intent bringToFront(String pkg) {
		new ActivityStartupHandler(app).onActivityStartup(pkg, pkg + ".Main", "");
		return nextStarted();
	}

	/**
	 * Idling before lets the preference list fill; the row is clicked through the list as a tap
	 * would, and idling after lets the dialog or activity it opens appear.
	 */
	private static void clickPreference(PreferenceActivity a, String key) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = a.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createProfileWithNewPinAndChooseItsApps() {
		ToolActivity tools = Robolectric.buildActivity(ToolActivity.class).setup().get();
		GridView grid = tools.findViewById(R.id.grid_view);
		grid.performItemClick(null, 3, 3); // the "Profile 1" tile
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.btn_cancel).performClick(); // "set a new PIN"
		// With no PIN yet for profile 1, the new-PIN choice starts the wizard rather than the
		// profile.
		Intent wizardIntent = nextStarted();
		assertEquals(WizardActivity.class.getName(), wizardIntent.getComponent().getClassName());
		WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, wizardIntent).setup().get();
		// The PIN is entered, then entered again; after both rounds profile 1 holds the hash of
		// "3690", not the PIN itself.
		typePin(wizard, "3690");
		wizard.findViewById(R.id.back).performClick();
		typePin(wizard, "3690");
		wizard.findViewById(R.id.back).performClick();
		assertEquals(HashUtil.hash("3690"), store.getPassword(1));
		nextStarted(); // the security question step

		grid.performItemClick(null, 3, 3); // now the profile opens directly
		Intent profileIntent = nextStarted();
		assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
		// Robolectric's TabHost keeps the tab's intent without starting it: start it as the tab would
		Intent tab = shadowOf(shadowOf(profile.getTabHost()).getSpecByTag("applist")).getContentAsIntent();
		// The controller is kept so that the tab can later be paused and resumed.
		org.robolectric.android.controller.ActivityController<ProfileLockAppActivity> appsTab =
				Robolectric.buildActivity(ProfileLockAppActivity.class, tab).setup();
		ProfileLockAppActivity apps = appsTab.get();
		click(apps, R.id.item_add_button);
		Intent chooserIntent = nextStarted();
		assertEquals(ChoseAppActivity.class.getName(), chooserIntent.getComponent().getClassName());
		chooseApps(chooserIntent, X, Y);

		String saved = store.getPackages(1);
		// Two entries of 14 characters give 28; the saved string is the failure message.
		assertEquals(saved, 2 * 14, saved.length());
		assertTrue(saved, saved.contains(X + ";") && saved.contains(Y + ";"));
		// The chooser wrote only to the profile id it was started with.
		assertNull(store.getPackages(2));
		appsTab.pause().resume(); // back on the grid: the two apps and the "add" cell
		// Grid count 3 means X, Y and the "add" cell.
		assertEquals(3, ((GridView) apps.findViewById(R.id.grid_view)).getAdapter().getCount());
	}

	@Test
	public void profileCreatedFromMainLockTakesItsPinAndQuestion() {
		// The main lock's question, answer and hint; a profile made from the main PIN must copy
		// all three.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_lock_question", "Q")
				.putString("pref_lock_answer", "A").putString("pref_lock_hint", "H").commit();
		ToolActivity tools = Robolectric.buildActivity(ToolActivity.class).setup().get();
		((GridView) tools.findViewById(R.id.grid_view)).performItemClick(null, 4, 4); // "Profile 2"
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // "use the main PIN"
		Intent opened = nextStarted();
		assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
		// Grid cell 4 opens key_id 2.
		assertEquals(2, opened.getIntExtra("key_id", 0));
		assertEquals(HashUtil.hash("1357"), store.getPassword(2));
		assertEquals("Q,A,H", String.join(",", store.getPasswordQuestion(2)));
		// Only the tapped profile gets a PIN.
		assertNull(store.getPassword(1));
	}

	@Test
	public void profileAppLocksWithTheProfilePinOnly() {
		// Profile state is set in the store directly, bypassing the screens.
		store.setPassword(1, HashUtil.hash("3690"));
		store.setPackages(1, X + ";" + Y + ";");
		Intent lock = bringToFront(X);
		assertNotNull(lock);
		// The lock intent names the profile whose list holds X.
		assertEquals(1, lock.getIntExtra("profile_type_id", 0));
		PinActivity pin = Robolectric.buildActivity(PinActivity.class, lock).setup().get();
		typePin(pin, "1357"); // the main PIN
		// The main PIN leaves the profile lock open; finishing means unlocked.
		assertFalse(pin.isFinishing());
		pin.findViewById(R.id.clear).performClick();
		typePin(pin, "3690");
		assertTrue(pin.isFinishing());

		// on the app's own lock screen, a profile's PIN opens that profile
		shadowOf(app).clearNextStartedActivities();
		// Lock screen for this app's own package, named through the lockedPackagName extra.
		Intent own = new Intent(app, PinActivity.class).putExtra("lockedPackagName", app.getPackageName());
		PinActivity self = Robolectric.buildActivity(PinActivity.class, own).setup().get();
		typePin(self, "3690");
		Intent opened = nextStarted();
		assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("key_id", 0));
	}

	@Test
	public void renamedProfileShowsOnToolsTile() {
		// Built before the rename, so the tile check shows that the grid's adapter picks up the
		// new name when it builds a view.
		ToolActivity tools = Robolectric.buildActivity(ToolActivity.class).setup().get();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
				new Intent(app, ProfileActivity.class).putExtra("key_id", 1)).setup().get();
		Intent settingsTab = new Intent(app, ProfileSettingI.class).putExtra("key_id", 1);
		ProfileSettingI settings = Robolectric.buildActivity(ProfileSettingI.class, settingsTab).setup().get();
		clickPreference(settings, "profile_name1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's text field is the first child of its contentView.
		EditText input = (EditText) ((ViewGroup) dialog.findViewById(R.id.contentView)).getChildAt(0);
		input.setText("Work");
		dialog.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		GridView grid = tools.findViewById(R.id.grid_view);
		// getView builds a fresh view for cell 3, profile 1's tile.
		View tile = grid.getAdapter().getView(3, null, grid);
		assertEquals("Work", ((TextView) tile.findViewById(R.id.name)).getText().toString());
		assertEquals("Work", ((TextView) profile.findViewById(R.id.title)).getText().toString());
	}

	/**
	 * Opens the name preference, replaces the text, presses OK, then idles so the saved name is in
	 * place for the tools grid.
	 */
	private static void rename(PreferenceActivity settings, String key, String name) {
		clickPreference(settings, key);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(R.id.contentView)).getChildAt(0)).setText(name);
		dialog.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void secondAndThirdProfileSettingsActOnTheirOwnProfile() {
		ToolActivity tools = Robolectric.buildActivity(ToolActivity.class).setup().get();
		ProfileSettingII two = Robolectric.buildActivity(ProfileSettingII.class,
				new Intent(app, ProfileSettingII.class).putExtra("key_id", 2)).setup().get();
		ProfileSettingIII three = Robolectric.buildActivity(ProfileSettingIII.class,
				new Intent(app, ProfileSettingIII.class).putExtra("key_id", 3)).setup().get();
		rename(two, "profile_name2", "Kids");
		rename(three, "profile_name3", "Guest");
		GridView grid = tools.findViewById(R.id.grid_view);
		String[] titles = new String[3];
		for (int i = 0; i < 3; i++) {
			titles[i] = ((TextView) grid.getAdapter().getView(3 + i, null, grid).findViewById(R.id.name)).getText().toString();
		}
		// Profile 1 keeps its default title from tool_profile_1.
		assertEquals(app.getString(R.string.tool_profile_1) + ",Kids,Guest", String.join(",", titles));

		// A click on profile 3's enable preference turns off profile 3 only.
		clickPreference(three, "profile_enable3");
		assertTrue(store.isEnabled(1) && store.isEnabled(2));
		assertFalse(store.isEnabled(3));

		clickPreference(two, "profile_password2"); // reset PIN: the wizard for profile 2
		Intent reset = nextStarted();
		assertEquals(WizardActivity.class.getName(), reset.getComponent().getClassName());
		assertEquals(2, reset.getIntExtra("key_profile_id", 0));
		assertTrue(reset.getBooleanExtra("key_type_profile", false));
	}

	@Test
	public void disabledProfileNoLongerLocksItsApps() {
		store.setPassword(1, HashUtil.hash("3690"));
		store.setPackages(1, X + ";");
		assertNotNull(bringToFront(X));

		Intent settingsTab = new Intent(app, ProfileSettingI.class).putExtra("key_id", 1);
		ProfileSettingI settings = Robolectric.buildActivity(ProfileSettingI.class, settingsTab).setup().get();
		// Profiles start enabled, so one click turns profile 1 off.
		clickPreference(settings, "profile_enable1");
		assertFalse(store.isEnabled(1));
		// null means X opened with no lock screen.
		assertNull(bringToFront(X));
	}

	@Test
	public void eachProfileKeepsItsOwnApps() {
		// Each chooser writes only to its own profile.
		chooseApps(chooserFor(1, null), X);
		chooseApps(chooserFor(2, null), Y);
		chooseApps(chooserFor(3, null), Z);
		// reopening profile 2's chooser starts from its own apps; adding X there keeps Y
		chooseApps(chooserFor(2, store.getPackages(2)), X);
		assertEquals(X + ";", store.getPackages(1));
		assertEquals(Z + ";", store.getPackages(3));
		String two = store.getPackages(2);
		// 28 characters is two 14-character entries, X and Y.
		assertTrue(two, two.length() == 28 && two.contains(X + ";") && two.contains(Y + ";"));

		for (int id = 1; id <= 3; id++) {
			// Every profile gets a PIN, the hash of "0001" to "0003", before apps are brought to
			// the front.
			store.setPassword(id, HashUtil.hash("000" + id));
		}
		// Y is only in profile 2 and Z only in profile 3, so each lock intent names that id.
		assertEquals(2, bringToFront(Y).getIntExtra("profile_type_id", 0));
		assertEquals(3, bringToFront(Z).getIntExtra("profile_type_id", 0));
		// a chooser started without a profile id changes none of the three
		chooseApps(new Intent(app, ChoseAppActivity.class), Y);
		assertEquals(X + ";", store.getPackages(1));
	}
}
