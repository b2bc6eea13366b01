/*
 * Drives the intruder settings activity through its preference list the way a user taps it,
 * checking both the screen and what lands in the default shared preferences. Each test opens the
 * screen with open(), clicks preferences by key with tap(), and fills and confirms the alert
 * address dialog with enterAddress(). Camera info and the static LockActivity.camera are reset
 * around every test, so the selfie switch starts with no front camera unless a test adds one.
 */
package com.kk.applock.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.kk.applock.AppTestCase;
import com.kk.applock.lock.LockActivity;
import com.lualu123.applock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The intruder settings screen, driven through its preference list as the user taps it. */
public class IntruderSettingsTest extends AppTestCase {
	/**
	 * The activity under test; every open() call replaces it, so assertions after a reopen read
	 * the new instance.
	 */
	private IntruderSettingActivity screen;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// With no camera info registered the selfie switch is refused, which the first half of the
		// selfie test relies on.
		ShadowCamera.clearCameraInfo();
		// A static field shared with the lock screen; cleared so a camera left by another test
		// cannot carry over.
		LockActivity.camera = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		LockActivity.camera = null;
		ShadowCamera.clearCameraInfo();
	}

	private void open() {
		// as the settings entry (settings.xml) starts it
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), IntruderSettingActivity.class.getName());
		screen = Robolectric.buildActivity(IntruderSettingActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Finds the row by preference key rather than by position, skipping adapter items that are not
	 * Preferences, and clicks it. The looper is then idled so that dialogs and toasts posted by
	 * the click exist before the caller looks. An unknown key fails the test.
	 */
	private void tap(String key) {
		ListView list = screen.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	/**
	 * The dialog must close on confirm even when the address is rejected, so each call starts from
	 * a fresh dialog.
	 */
	private void enterAddress(String address) {
		tap("set_email_account");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_mail)).setText(address);
		dialog.findViewById(R.id.confirm).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void alertAddressIsCheckedBeforeItIsKept() {
		open();
		// An incomplete address shows the format tip, and nothing is stored.
		enterAddress("bad@");
		assertEquals(screen.getString(R.string.tip_of_enter_mail), ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("mail_of_user", null));

		// Blank input counts as empty and gets its own tip, rather than being treated as a
		// malformed address.
		enterAddress("  ");
		assertEquals(screen.getString(R.string.tip_of_enter_null), ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("mail_of_user", null));

		enterAddress("owner@example.com");
		assertEquals("owner@example.com", prefs.getString("mail_of_user", null));
		assertEquals("owner@example.com", screen.findPreference("set_email_account").getSummary());
		// the summary shows where alerts go when the screen is opened again
		open();
		assertEquals("owner@example.com", screen.findPreference("set_email_account").getSummary());
	}

	@Test
	public void selfieNeedsAFrontCameraThenTakesTheAttemptCount() {
		open();
		tap("enable_intruder_selfie");
		assertEquals(screen.getString(R.string.no_front_camera), ShadowToast.getTextOfLatestToast());
		// Without a front camera the tap is refused: the box, the stored flag and the attempt
		// count preference all stay off.
		assertFalse(screen.selfiePreference.isChecked());
		assertFalse(prefs.getBoolean("enable_intruder", false));
		assertFalse(screen.errorCountPreference.isEnabled());

		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Registering camera 0 as front-facing is enough for the second tap to succeed.
		ShadowCamera.addCameraInfo(0, front);
		tap("enable_intruder_selfie");
		assertTrue(screen.selfiePreference.isChecked());
		assertTrue(prefs.getBoolean("enable_intruder", false));
		assertTrue(screen.errorCountPreference.isEnabled());

		// "2 wrong attempts" is the second entry of the list
		tap("update_error_count_test");
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking index 1 of the choice list picks the second entry. The stored count becomes 2,
		// which differs from the default 1 passed to getInt, so the write is proved.
		choices.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, prefs.getInt("error_times", 1));
		assertEquals(screen.getResources().getStringArray(R.array.input_error_count_entries)[1],
				screen.errorCountPreference.getSummary());
	}
}
