/*
 * Checks the thanks-code dialog of the More screen. It fetches a list of translator accounts from
 * a server and stores the entered code only when the code is both listed and an account on the
 * device. enterThanksCode opens the dialog, types the code, confirms it, and joins the background
 * check thread so the stored values can be read straight after. Tests add accounts through the
 * AccountManager shadow and either serve the list from a ConfigServer or point applock.server at a
 * port where nothing listens.
 */
package com.kk.applock.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;

import com.kk.applock.AppTestCase;
import com.kk.applock.ConfigServer;
import com.kk.applock.SettingsScreenTest;
import com.kk.applock.license.TranslatorConfig;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TranslatorThanksTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Opens the same file TranslatorConfig writes, so the tests read its stored version and id
	 * directly.
	 */
	private final SharedPreferences translator = app.getSharedPreferences("translator_config", 4);

	/** Enters the code in the More screen's thanks dialog and waits for the check to end. */
	private void enterThanksCode(String code) throws Exception {
		MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
		SettingsScreenTest.click(more, "more_thanks");
		// btn_cancel in the first dialog leads to the code input dialog, which then becomes the
		// latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		// editText is the activity's field holding the input dialog's text box.
		more.editText.setText(code);
		input.findViewById(R.id.btn_ok).performClick();
		// Joins each live thread named TranslatorConfigThread for at most 10 seconds, so stored
		// values are final on return; if no such thread runs, the loop does nothing.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("TranslatorConfigThread")) {
				t.join(10000);
			}
		}
	}

	@Test
	public void listedCodeWithItsAccountIsStored() throws Exception {
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("zed@example.com", "com.google"));
		try (ConfigServer server = new ConfigServer()) {
			server.serve("/applock/translator/translator_config.txt",
					"{\"translator_version\":4,\"translator\":[\"ann@example.com\",\"bob@example.com\"]}");
			enterThanksCode("zed@example.com"); // an account, but not listed
			// The served version is stored even when the code is rejected.
			assertEquals(4, translator.getInt("pref_translator_ver", 0));
			assertNull(translator.getString("pref_translator_id", null));
			enterThanksCode("bob@example.com"); // listed, but no such account
			assertNull(translator.getString("pref_translator_id", null));
			enterThanksCode("ann@example.com");
			// Only the code that is both on the served list and an account on the device is
			// stored.
			assertEquals("ann@example.com", translator.getString("pref_translator_id", null));
		}
	}

	@Test
	public void checkWithTheServerDownKeepsTheStoredCode() throws Exception {
		shadowOf(AccountManager.get(app)).addAccount(new Account("zed@example.com", "com.google"));
		TranslatorConfig.saveTranslatorVersion(app, 4);
		TranslatorConfig.saveTranslatorId(app, "ann@example.com");
		// With a stored version and code seeded, the server is pointed at port 1 on localhost so
		// the fetch fails.
		System.setProperty("applock.server", "127.0.0.1:1");
		try {
			enterThanksCode("zed@example.com");
		} finally {
			// Cleared in finally so that later tests reach their own server.
			System.clearProperty("applock.server");
		}
		// A failed check leaves both stored values as they were.
		assertEquals("ann@example.com", translator.getString("pref_translator_id", null));
		assertEquals(4, translator.getInt("pref_translator_ver", 0));
	}
}
