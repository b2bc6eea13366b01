/*
 * Walks the first run through real activities. MainActivity shows the terms, and accepting starts
 * WizardActivity, where the PIN is entered twice; PasswordQActivity then saves a question and
 * answer. Robolectric only queues started intents, so each next screen is taken from the shadow
 * application's queue and built by hand. Other tests check that the saved hash unlocks
 * PinActivity, that mismatched PINs are refused, that usage access is asked for, and that a second
 * launch goes straight to the tabs.
 */
package com.kk.applock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.kk.applock.wizard.PasswordQActivity;
import com.kk.applock.wizard.WizardActivity;
import com.lualu123.applock.R;
import com.zennolix.util.CryptoUtil;
import com.zennolix.util.HashUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First run: the terms, the PIN wizard, the security question; then the second start. */
public class FirstRunTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** As the launcher starts the app. */
	private MainActivity launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start, resume and visible, so layouts and click handlers are ready on
		// return.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The last activity started of the given type (the queue is emptied). */
	private Intent started(Class<?> type) {
		Intent next, found = null;
		// Draining the whole queue means a later call sees only activities started after this one.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
				found = next;
			}
		}
		return found;
	}

	/** Types a PIN into the wizard and confirms it. */
	private static void enter(WizardActivity wizard, String pin) {
		typePin(wizard, pin);
		wizard.findViewById(R.id.back).performClick();
	}

	private WizardActivity acceptTerms(MainActivity main) {
		main.findViewById(R.id.terms_go).performClick();
		// Idling runs anything the click posted to the main looper before the start queue is read.
		shadowOf(getMainLooper()).idle();
		Intent wizard = started(WizardActivity.class);
		assertNotNull(wizard);
		return Robolectric.buildActivity(WizardActivity.class, wizard).setup().get();
	}

	private PasswordQActivity setPin(MainActivity main, String pin) {
		WizardActivity wizard = acceptTerms(main);
		enter(wizard, pin);
		// The second entry must match the first; on a match the wizard finishes and opens the
		// question screen.
		enter(wizard, pin);
		assertTrue(wizard.isFinishing());
		Intent question = started(PasswordQActivity.class);
		assertNotNull(question);
		return Robolectric.buildActivity(PasswordQActivity.class, question).setup().get();
	}

	@Test
	public void firstStartShowsTheTermsAndAcceptingOpensTheWizard() {
		MainActivity main = launch();
		View terms = main.findViewById(R.id.welcome_terms);
		assertEquals(View.VISIBLE, terms.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.root).getVisibility());

		acceptTerms(main);
		// The same MainActivity swaps the terms view out for the main root.
		assertEquals(View.GONE, terms.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.root).getVisibility());
	}

	@Test
	public void pinEnteredTwiceIsSavedAndUnlocksTheLockScreen() throws Exception {
		setPin(launch(), "2580");
		// Only the hash of the PIN is stored under "password".
		assertEquals(HashUtil.hash("2580"), prefs.getString("password", null));

		clearSingletons(); // the lock screen reads what was saved
		// Blocking an app launch makes the app start PinActivity, which is taken from the queue
		// below.
		ActivityStartupHandler.blockActivity(app, "com.example.x", "com.example.x.Main", false);
		PinActivity lock = Robolectric.buildActivity(PinActivity.class, started(PinActivity.class)).setup().get();
		typePin(lock, "2580");
		// The saved 2580 is accepted: the lock screen finishes and sends the unlock broadcast.
		assertTrue(lock.isFinishing());
		assertNotNull(passed());
	}

	@Test
	public void differentPinsAreRefusedAndTheWizardStays() {
		WizardActivity wizard = acceptTerms(launch());
		// Three digits are refused as too short, while four pass, as the next entry shows.
		enter(wizard, "258");
		assertEquals(app.getString(R.string.pincode_enter_less_length), ShadowToast.getTextOfLatestToast());
		enter(wizard, "2580");
		enter(wizard, "1234");
		assertEquals(app.getString(R.string.input_pincode_diff), ShadowToast.getTextOfLatestToast());
		// the first entry is dropped: the next one is a new first entry
		enter(wizard, "1234");
		// Neither the mismatch nor the new first entry saved anything.
		assertNull(prefs.getString("password", null));
		// and back does not leave the wizard before a PIN is saved
		assertTrue(wizard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(wizard.isFinishing());
		assertNull(started(PasswordQActivity.class));
	}

	@Test
	public void questionAndAnswerAreSavedEncoded() {
		PasswordQActivity question = setPin(launch(), "2580");
		((EditText) question.findViewById(R.id.question_input)).setText("First pet?");
		question.findViewById(R.id.save).performClick();
		// A question without an answer is refused with a toast, and nothing is saved.
		assertEquals(app.getString(R.string.tip_answer_input_null), ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("pref_lock_question", null));

		((EditText) question.findViewById(R.id.answer_input)).setText(" Rex ");
		question.findViewById(R.id.save).performClick();
		assertEquals(CryptoUtil.encode("First pet?".getBytes()), prefs.getString("pref_lock_question", null));
		// Spaces around the answer are trimmed, so " Rex " is stored as the Base64 of "Rex".
		assertEquals(CryptoUtil.encode("Rex".getBytes()), prefs.getString("pref_lock_answer", null));
		assertTrue(question.isFinishing());
		// Saving the question ends the first setup.
		assertFalse(WizardActivity.isFirstSetup(app));
	}

	@Test
	public void pinSetAsksForUsageAccess() {
		AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		// MODE_DEFAULT leaves usage access ungranted, so the app must prompt for it once the PIN
		// is set.
		shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
				app.getPackageName(), AppOpsManager.MODE_DEFAULT);
		setPin(launch(), "2580");
		shadowOf(getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_ok).performClick();
		// OK opens the system usage-access settings and dismisses the dialog.
		assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void secondStartShowsTheTabs() throws Exception {
		setPin(launch(), "2580");
		// Cleared so the second launch reads settings back from storage, as a fresh process would.
		clearSingletons();
		MainActivity main = launch();
		// On a second start the terms view is not in the layout at all, not merely hidden.
		assertNull(main.findViewById(R.id.welcome_terms));
		assertNull(started(WizardActivity.class));
		assertEquals(View.VISIBLE, main.findViewById(R.id.root).getVisibility());
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage);
		assertEquals(2, pager.getAdapter().getCount());
		// the pages show the lock list and the tools
		assertSame(main.getLocalActivityManager().getActivity("applist").getWindow().getDecorView(), pager.getChildAt(0));
		assertNotNull(pager.getChildAt(0).findViewById(R.id.appList));
		assertNotNull(pager.getChildAt(1).findViewById(R.id.grid_view));
		assertTrue(main.findViewById(R.id.lockapp_tab_text).isSelected());

		main.findViewById(R.id.tool_tab_text).performClick();
		// Tapping the tools tab moves the pager to page 1 and moves the selected state from one
		// tab label to the other.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(main.findViewById(R.id.tool_tab_text).isSelected());
		assertFalse(main.findViewById(R.id.lockapp_tab_text).isSelected());
	}
}
