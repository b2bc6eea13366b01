/*
 * Runs WizardActivity in the modes selected by its intent extras and checks where each PIN ends
 * up. Each PIN is entered twice through enter() before it is expected to be saved. The profile
 * mode must store the hash in ProfileStore for that profile id and leave the main password
 * preference unset. It then leads to PasswordQActivity, whose saved question and answer lead on to
 * ProfileActivity for the same id. The reset mode must store the hash as the main password, show a
 * toast and finish, with no further activity started.
 */
package com.kk.applock.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.kk.applock.AppTestCase;
import com.kk.applock.tool.profile.ProfileActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.lualu123.applock.R;
import com.zennolix.util.CryptoUtil;
import com.zennolix.util.HashUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wizard's other modes: a profile's own PIN, and a reset of the main PIN. */
public class WizardModesTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * typePin is a static helper inherited from the base test case; after the digits, the view
	 * with id back is clicked, and these tests rely on that click to submit the entry.
	 */
	private static void enter(WizardActivity wizard, String pin) {
		typePin(wizard, pin);
		wizard.findViewById(R.id.back).performClick();
	}

	/**
	 * setClass only points the caller's intent at WizardActivity and keeps its extras, which
	 * select the mode; setup() brings the activity to resumed so its keys can be clicked.
	 */
	private WizardActivity wizard(Intent intent) {
		return Robolectric.buildActivity(WizardActivity.class, intent.setClass(app, WizardActivity.class))
				.setup().get();
	}

	@Test
	public void profilePinAndQuestionGoToTheProfile() {
		// as the tools tab starts it (ProfileWizardClickListener)
		WizardActivity wizard = wizard(new Intent().putExtra("key_profile_id", 2).putExtra("key_type_profile", true));
		enter(wizard, "1357");
		enter(wizard, "1357");
		// The profile's password is stored as HashUtil.hash of the digits, under profile id 2 from
		// the extras.
		assertEquals(HashUtil.hash("1357"), ProfileStore.getInstance(app).getPassword(2));
		// The main PIN in default shared preferences must stay unset, so a profile PIN never lands
		// there.
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("password", null));

		// After the confirmed PIN, the wizard must go on to the question screen.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(PasswordQActivity.class.getName(), next.getComponent().getClassName());
		PasswordQActivity question = Robolectric.buildActivity(PasswordQActivity.class, next).setup().get();
		((EditText) question.findViewById(R.id.question_input)).setText("Town?");
		((EditText) question.findViewById(R.id.answer_input)).setText("Oslo");
		question.findViewById(R.id.save).performClick();
		String[] saved = ProfileStore.getInstance(app).getPasswordQuestion(2);
		// Question and answer are stored as CryptoUtil.encode of their bytes, with the question at
		// index 0 and the answer at 1.
		assertEquals(CryptoUtil.encode("Town?".getBytes()), saved[0]);
		assertEquals(CryptoUtil.encode("Oslo".getBytes()), saved[1]);
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		// ProfileActivity gets the id under key_id, a different key from the key_profile_id the
		// wizard was given; a missing extra would read as the default 0 and fail.
		assertEquals(2, profile.getIntExtra("key_id", 0));
	}

	@Test
	public void resetSavesTheNewPinAndCloses() {
		WizardActivity wizard = wizard(new Intent().putExtra("is_reset_pwd", true));
		enter(wizard, "9999");
		enter(wizard, "9999");
		// A reset writes the hash of the new PIN to the default preferences under "password", the
		// same key the profile mode must leave untouched.
		assertEquals(HashUtil.hash("9999"), PreferenceManager.getDefaultSharedPreferences(app).getString("password", null));
		// The toast is the reset string formatted with the new PIN itself as its argument.
		assertEquals(app.getString(R.string.reset_pincode_sessuce_tip, "9999"), ShadowToast.getTextOfLatestToast());
		assertTrue(wizard.isFinishing());
		// The started-activity queue must be empty: a reset ends with the wizard finishing, with
		// no question screen as in the profile mode.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
