/*
 * Drives PinActivity as the lock engine starts it. ActivityStartupHandler.blockActivity or
 * blockActivityWithProfile records an activity start, and the test builds the screen from that
 * intent. PINs are typed with typePin, and passed() reads the pass result. The tests cover a right
 * and a wrong PIN, a new request while the screen is shown, a profile's PIN, the home lock's date
 * and alarm, and the forgot-PIN dialog. clearHomeLock resets the static homeLockActive after every
 * test, so a home lock from one test does not carry into the next.
 */
package com.kk.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kk.applock.lock.LockActivity;
import com.kk.applock.wizard.WizardActivity;
import com.lualu123.applock.R;
import com.zennolix.util.CryptoUtil;
import com.zennolix.util.HashUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PinLockTest extends AppTestCase {
	private static final String LOCKED = "com.example.locked";

	private final Application app = RuntimeEnvironment.getApplication();

	/** The lock screen as the engine starts it for a locked app. */
	private PinActivity lockScreen() {
		// The request names the locked package and its activity. The intent it starts is checked
		// to be PinActivity and then used to build the screen.
		ActivityStartupHandler.blockActivity(app, LOCKED, "com.example.locked.Main", false);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(PinActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PinActivity.class, intent).setup().get();
	}

	@After
	public void clearHomeLock() {
		LockActivity.homeLockActive = false;
	}

	@Test
	public void defaultPinUnlocksTheLockedApp() {
		PinActivity pin = lockScreen();
		typePin(pin, "1234");

		// The pass result names the unlocked package in its package extra and carries a bundle
		// under extra_bundle_data.
		Intent passed = passed();
		assertEquals(LOCKED, passed.getStringExtra("com.topfunapp.applock.extra.package"));
		assertTrue(passed.getBundleExtra("extra_bundle_data") != null);
		assertTrue(pin.isFinishing());
	}

	@Test
	public void wrongPinIsRefusedWithItsMessage() {
		PinActivity pin = lockScreen();
		typePin(pin, "1111");
		pin.findViewById(R.id.back).performClick();

		assertNull(passed());
		assertFalse(pin.isFinishing());
		// A wrong PIN shows tip_input_wrong_pwd and leaves the field empty, so the next four
		// digits form a fresh entry instead of being appended.
		assertEquals(pin.getString(R.string.tip_input_wrong_pwd), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) pin.findViewById(R.id.password)).getText().toString());
		// the next try starts afresh
		typePin(pin, "1234");
		assertTrue(pin.isFinishing());
	}

	@Test
	public void aNewLockRequestWhileShownUnlocksTheNewApp() {
		// An empty activity name is accepted for the request.
		ActivityStartupHandler.blockActivity(app, LOCKED, "", false);
		ActivityController<PinActivity> screen = Robolectric.buildActivity(PinActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		// the screen is singleTask: the next locked app's request reaches it as a new intent
		ActivityStartupHandler.blockActivity(app, "com.example.other", "", false);
		// newIntent hands the second request to the same instance. Its PIN then unlocks
		// com.example.other, not LOCKED.
		screen.newIntent(shadowOf(app).getNextStartedActivity());
		typePin(screen.get(), "1234");

		assertEquals("com.example.other", passed().getStringExtra("com.topfunapp.applock.extra.package"));
	}

	@Test
	public void profilePinUnlocksTheProfilesApp() {
		// as the wizard saves a profile's PIN (hashed like the main one)
		com.kk.applock.tool.profile.store.ProfileStore.getInstance(app).setPassword(2, HashUtil.hash("5678"));
		// as the engine locks an app of profile 2 (lockProfileApp)
		ActivityStartupHandler.blockActivityWithProfile(app, 2, true, true, LOCKED, "", false, false, -1, new Bundle());
		PinActivity pin = Robolectric.buildActivity(PinActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

		// 1234 does not open profile 2, so nothing passes. Clear empties the field before the
		// profile's 5678 is typed.
		typePin(pin, "1234");
		assertNull(passed());
		pin.findViewById(R.id.clear).performClick();
		typePin(pin, "5678");
		assertEquals(LOCKED, passed().getStringExtra("com.topfunapp.applock.extra.package"));
		assertTrue(pin.isFinishing());
	}

	@Test
	public void homeLockShowsTheDateAndNextAlarmAndStaysOnBack() {
		// The system's formatted next alarm, which the home lock must show exactly as written.
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Thu 07:00");
		// as the engine locks the home screen (RunningTaskPollTask)
		ActivityStartupHandler.blockActivityWithProfile(app, 0, false, false, "com.kk.applock", "", false, true, -1, new Bundle());
		PinActivity pin = Robolectric.buildActivity(PinActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

		assertEquals(View.VISIBLE, pin.findViewById(R.id.time_layout).getVisibility());
		// The expected date uses the same pattern, two spaces included, and the default locale.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd  EEE").format(new Date()),
				((TextView) pin.findViewById(R.id.date)).getText().toString());
		TextView alarm = (TextView) pin.findViewById(R.id.nextAlarm);
		assertEquals(View.VISIBLE, alarm.getVisibility());
		assertEquals("Thu 07:00", alarm.getText().toString());
		// Back leaves the home lock open.
		pin.onBackPressed();
		assertFalse(pin.isFinishing());
	}

	/** Forgot PIN: the saved question is asked and the typed answer checked (OK pressed). */
	private Dialog forgot(PinActivity pin, String answer) {
		// forget_pwd opens a dialog that shows the stored question, so saveQuestion must have run
		// first.
		pin.findViewById(R.id.forget_pwd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.question_text)).getText().toString().contains("First pet?"));
		((EditText) dialog.findViewById(R.id.answer_input)).setText(answer);
		// OK checks the typed answer against the stored one.
		dialog.findViewById(R.id.btn_ok).performClick();
		return dialog;
	}

	private void saveQuestion() {
		// as the wizard's question step stores them (PasswordQActivity.saveQuestion)
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("pref_lock_question", CryptoUtil.encode("First pet?".getBytes()))
				.putString("pref_lock_answer", CryptoUtil.encode("Rex".getBytes())).commit();
	}

	@Test
	public void forgotPinWithTheRightAnswerOpensTheResetWizard() {
		saveQuestion();
		PinActivity pin = lockScreen();
		// The answer is typed with spaces around it and still matches, so surrounding spaces are
		// ignored.
		forgot(pin, " Rex ");

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WizardActivity.class.getName(), next.getComponent().getClassName());
		// A right answer starts the wizard with is_reset_pwd true and closes the lock screen
		// without passing the locked app.
		assertTrue(next.getBooleanExtra("is_reset_pwd", false));
		assertTrue(pin.isFinishing());
		assertNull(passed());
	}

	@Test
	public void forgotPinWithAWrongAnswerSaysSo() {
		saveQuestion();
		PinActivity pin = lockScreen();
		Dialog dialog = forgot(pin, "Tom");

		// A wrong answer starts nothing, shows wrong_answer_input, and keeps both the dialog and
		// the screen open for another try.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(pin.getString(R.string.wrong_answer_input), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(pin.isFinishing());
	}

	@Test
	public void forgotPinWithoutAQuestionOnlyTellsToSetOne() {
		PinActivity pin = lockScreen();
		pin.findViewById(R.id.forget_pwd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// With no question saved, OK only closes the dialog: no activity starts and the screen
		// stays.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(pin.isFinishing());
	}
}
