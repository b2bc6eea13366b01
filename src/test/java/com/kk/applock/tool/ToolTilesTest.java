/*
 * Checks the eight tiles of the main screen's tools tab and where each one leads. tools() opens
 * MainActivity from the launcher intent with the terms screen turned off and switches to the tool
 * tab. It takes the grid from the local activity manager and empties the started-activity queue,
 * so each tap() reads only what that tap opened. Profile tiles show a PIN-choice dialog until
 * their profile has a PIN.
 */
package com.kk.applock.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.kk.applock.AppTestCase;
import com.kk.applock.MainActivity;
import com.kk.applock.SettingsActivity;
import com.kk.applock.hide.HiddenAppsActivity;
import com.kk.applock.premium.PremiumIntroActivity;
import com.kk.applock.setting.AppSettingGroup;
import com.kk.applock.theme.ThemeTabActivity;
import com.kk.applock.tool.profile.ProfileActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.tool.task.TaskActivity;
import com.kk.applock.ui.UiHelper;
import com.kk.applock.wizard.WizardActivity;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tools tab of the main screen. */
public class ToolTilesTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The tools grid, reached through the main screen's tab after the first run. */
	private GridView tools() {
		UiHelper.setShowTerms(app, false);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		main.findViewById(R.id.tool_tab_text).performClick();
		// The tools tab is a child activity registered as tool in the main screen's
		// LocalActivityManager.
		GridView grid = (GridView) main.getLocalActivityManager().getActivity("tool").findViewById(R.id.grid_view);
		// populateItems makes the grid create its item views, so item clicks work without a layout
		// pass.
		shadowOf(grid).populateItems();
		// Drains everything the main screen started while opening, leaving the queue empty for
		// tap().
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		return grid;
	}

	/** Taps tile i and returns the screen it opens (null: none). */
	private Intent tap(GridView grid, int i) {
		// Clicks by position on the shadow. It returns the screen the tap started, or null when
		// the tap only opened a dialog.
		shadowOf(grid).performItemClick(i);
		return shadowOf(app).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void eachTileOpensItsScreen() {
		GridView grid = tools();
		// Tile order: themes, hidden apps and tasks at 0 to 2, three profiles at 3 to 5, settings
		// at 6 and premium at 7.
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(ThemeTabActivity.class.getName(), screen(tap(grid, 0)));
		assertEquals(HiddenAppsActivity.class.getName(), screen(tap(grid, 1)));
		assertEquals(TaskActivity.class.getName(), screen(tap(grid, 2)));
		Intent settings = tap(grid, 6);
		// Settings opens through AppSettingGroup, which carries the real SettingsActivity intent
		// in its extra_intent extra.
		assertEquals(AppSettingGroup.class.getName(), screen(settings));
		assertEquals(SettingsActivity.class.getName(),
				screen((Intent) settings.getParcelableExtra("extra_intent")));
		assertEquals(PremiumIntroActivity.class.getName(), screen(tap(grid, 7)));

		// a profile without a PIN first asks which PIN it takes
		for (int i = 3; i <= 5; i++) {
			// A profile tap starts nothing and shows the dialog instead. The dialog is dismissed
			// so that the next tap's dialog is the latest.
			assertNull(tap(grid, i));
			Dialog choice = ShadowDialog.getLatestDialog();
			assertTrue(choice.isShowing());
			choice.dismiss();
		}
	}

	@Test
	public void profileTilesTakeTheMainPinOrANewOne() {
		GridView grid = tools();
		// profile 1: the main PIN -> the profile's screen
		tap(grid, 3);
		// btn_ok chooses the main PIN: profile 1 is stored with the main settings' password and
		// opened with key_id 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), screen(profile));
		assertEquals(1, profile.getIntExtra("key_id", 0));
		assertEquals(com.kk.applock.AppLockSettings.getInstance(app).getPassword(),
				ProfileStore.getInstance(app).getPassword(1));
		// now it has a PIN: it opens directly
		assertEquals(ProfileActivity.class.getName(), screen(tap(grid, 3)));

		// profile 2: a new PIN -> the wizard in profile mode
		tap(grid, 4);
		// btn_cancel chooses a new PIN, which starts the wizard with the profile flag and id 2 for
		// the tile at index 4.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		Intent wizard = shadowOf(app).getNextStartedActivity();
		assertEquals(WizardActivity.class.getName(), screen(wizard));
		assertTrue(wizard.getBooleanExtra("key_type_profile", false));
		assertEquals(2, wizard.getIntExtra("key_profile_id", 0));
	}
}
