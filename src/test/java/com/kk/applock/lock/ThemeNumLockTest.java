/*
 * Drives the theme PIN lock screen as ActivityStartupHandler.startLockScreen launches it, typing
 * by clicking the views tagged with each digit. lockScreen() takes the intent the engine queued
 * and builds the activity from it, with the locked package defaulting to LOCKED. The tests cover
 * the default PIN unlocking, a wrong PIN being refused and cleared, and the forgot-password path
 * through the security question into the reset wizard.
 */
package com.kk.applock.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppTestCase;
import com.kk.applock.wizard.WizardActivity;

import com.lualu123.applock.R;
import com.zennolix.util.CryptoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ThemeNumLockTest extends AppTestCase {
	private static final String LOCKED = "com.example.locked";

	private final Application app = RuntimeEnvironment.getApplication();

	/** The theme PIN screen on the built-in theme, as the engine starts it for a theme lock view. */
	private ThemeTypeNumLockActivity lockScreen() {
		return lockScreen(LOCKED);
	}

	/**
	 * Asserts that the engine chose ThemeTypeNumLockActivity for these arguments, then builds it
	 * from that same intent.
	 */
	private ThemeTypeNumLockActivity lockScreen(String locked) {
		ActivityStartupHandler.startLockScreen(app, 0, false, false, locked, "", false, false, -1, true, new Bundle());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ThemeTypeNumLockActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ThemeTypeNumLockActivity.class, intent).setup().get();
	}

	/**
	 * Every character must have a view under R.id.root that carries it as a tag. For a character
	 * without one, findViewWithTag returns null and the click throws.
	 */
	private static void type(ThemeTypeNumLockActivity lock, String keys) {
		View root = lock.findViewById(R.id.root);
		for (char c : keys.toCharArray()) {
			root.findViewWithTag(String.valueOf(c)).performClick();
		}
	}

	@Test
	public void defaultPinUnlocksTheLockedApp() {
		ThemeTypeNumLockActivity lock = lockScreen();
		// No PIN is stored in this test, so 1234 unlocks as the default.
		type(lock, "1234");

		assertEquals(LOCKED, passed().getStringExtra("com.topfunapp.applock.extra.package"));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void wrongPinIsRefusedWithItsMessage() {
		ThemeTypeNumLockActivity lock = lockScreen();
		type(lock, "1111");
		// After the four wrong digits the view tagged back is clicked; the screen must stay open
		// either way.
		lock.findViewById(R.id.root).findViewWithTag("back").performClick();

		assertNull(passed());
		assertFalse(lock.isFinishing());
		assertEquals(lock.getString(R.string.tip_input_wrong_pwd), ShadowToast.getTextOfLatestToast());
		// The entry field, found by its tag, is emptied after a refusal.
		assertEquals("", ((TextView) lock.findViewById(R.id.root).findViewWithTag("password")).getText().toString());
	}

	@Test
	public void forgotFromTheMenuChecksTheAnswerAndOpensTheResetWizard() {
		// as the wizard's question step stores them
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("pref_lock_question", CryptoUtil.encode("First pet?".getBytes()))
				.putString("pref_lock_answer", CryptoUtil.encode("Rex".getBytes())).commit();
		// the app locking itself: its menu offers the forgot entry
		ThemeTypeNumLockActivity lock = lockScreen(app.getPackageName());
		// Idled so that the menu button is ready before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		lock.findViewById(R.id.root).findViewWithTag("lock_menu").performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.set_secure_password).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.question_text)).getText().toString().contains("First pet?"));

		((EditText) dialog.findViewById(R.id.answer_input)).setText("Tom");
		// A wrong answer shows its toast, starts nothing and leaves the dialog open, so the same
		// dialog is reused for the second try.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals(lock.getString(R.string.wrong_answer_input), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		((EditText) dialog.findViewById(R.id.answer_input)).setText("Rex");
		// The stored answer opens the wizard in reset mode and closes the lock screen.
		dialog.findViewById(R.id.btn_ok).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WizardActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("is_reset_pwd", false));
		assertTrue(lock.isFinishing());
	}
}
