/*
 * Exercises the pattern lock screen as the lock engine launches it for a locked app. lockScreen()
 * saves the Z pattern, sets the lock type, asks ActivityStartupHandler to block a package, and
 * builds the activity from the intent that call started, so extras reach the screen as they would
 * in use. Drawing goes through ChooseLockPatternTest.draw, which sends real touch events to the
 * pattern view. The tests check the unlock result through passed(), the header text, vibration,
 * and the popup menu's info center and forgot-pattern entries.
 */
package com.kk.applock.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppTestCase;
import com.kk.applock.PinActivity;
import com.kk.applock.pattern.ChooseLockPatternTest;
import com.kk.applock.pattern.LockPatternView;
import com.kk.applock.pattern.PatternUtils;
import com.kk.applock.theme.ThemeTabActivity;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

public class PatternLockTest extends AppTestCase {
	private static final String LOCKED = "com.example.locked";
	/**
	 * Rows and columns of a Z: the top row left to right, the centre, then the bottom row left to
	 * right, seven cells in all.
	 */
	private static final int[][] Z = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 1 }, { 2, 0 }, { 2, 1 }, { 2, 2 } };

	private final Application app = RuntimeEnvironment.getApplication();

	/** The pattern lock as the engine starts it for a locked app, with Z saved as the pattern. */
	private PatternLockActivity lockScreen() {
		// The lock type must be set before blocking, because the engine picks the screen from it;
		// the assertion below checks that type 2 leads to PatternLockActivity.
		LockTypeHelper.setLockType(app, 2);
		LockPatternView.Cell[] z = new LockPatternView.Cell[Z.length];
		for (int i = 0; i < Z.length; i++) {
			z[i] = LockPatternView.Cell.of(Z[i][0], Z[i][1]);
		}
		PatternUtils.saveLockPattern(Arrays.asList(z));
		ActivityStartupHandler.blockActivity(app, LOCKED, "com.example.locked.Main", false);
		// Takes the intent the engine queued, so the built activity gets the same extras,
		// including the locked package.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PatternLockActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PatternLockActivity.class, intent).setup().get();
	}

	@Test
	public void savedPatternUnlocksTheLockedApp() {
		PatternLockActivity lock = lockScreen();
		ChooseLockPatternTest.draw(lock.lockPatternView, Z);

		assertEquals(LOCKED, passed().getStringExtra("com.topfunapp.applock.extra.package"));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void otherPatternIsRefusedWithItsMessage() {
		PatternLockActivity lock = lockScreen();
		// Four cells down the left column and along the bottom: a valid length, but not Z.
		ChooseLockPatternTest.draw(lock.lockPatternView, new int[][] { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 } });

		assertEquals(lock.getString(R.string.lockpattern_need_to_unlock_wrong),
				((TextView) lock.findViewById(R.id.headerText)).getText().toString());
		// A refused pattern neither passes the app on nor closes the screen.
		assertNull(passed());
		assertFalse(lock.isFinishing());
	}

	@Test
	public void eachCellVibratesWhenTheSettingIsOn() {
		// Written before the screen is built, so the setting is in place when the screen starts.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vibrate_pattern", true).commit();
		PatternLockActivity lock = lockScreen();
		// Only two cells are drawn, so the vibration comes from the cells themselves rather than
		// from an unlock, and the screen stays open.
		ChooseLockPatternTest.draw(lock.lockPatternView, new int[][] { { 1, 0 }, { 1, 1 } });

		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertFalse(lock.isFinishing());
	}

	private PopupWindow openMenu(PatternLockActivity lock) {
		// Idles first so that work posted during startup is done before the menu button is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		lock.findViewById(R.id.lock_menu).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu;
	}

	@Test
	public void menuOpensAndItsItemsWork() throws Exception {
		PatternLockActivity lock = lockScreen();

		// info center: its message, whose button (link type 2) opens the themes
		File config = new File(Environment.getExternalStorageDirectory(), "KKAppLock/.info/information_center_config");
		config.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(config)) {
			w.write("{\"title\":\"News\",\"content\":\"New themes are out\",\"link_type\":2,\"button_string\":\"See\"}");
		}
		openMenu(lock).getContentView().findViewById(R.id.info_center).performClick();
		Dialog news = ShadowDialog.getLatestDialog();
		assertEquals("New themes are out", ((TextView) news.findViewById(R.id.message)).getText().toString());
		news.findViewById(R.id.btn_ok).performClick();
		Intent themes = shadowOf(app).getNextStartedActivity();
		assertEquals(ThemeTabActivity.class.getName(), themes.getComponent().getClassName());
		// The locked package travels on to the themes screen.
		assertEquals(LOCKED, themes.getStringExtra("extra_intent_from_pinview_pkg"));

		// forgot pattern: offers the switch to the PIN screen for the same app
		openMenu(lock).getContentView().findViewById(R.id.set_secure_password).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Intent pin = shadowOf(app).getNextStartedActivity();
		assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
		assertEquals(LOCKED, pin.getStringExtra("lockedPackagName"));
		assertTrue(lock.isFinishing());
		assertNull(passed());
	}
}
