/*
 * Checks PINs the way the app does, by comparing HashUtil hashes. The default 1234 is accepted
 * until setPassword replaces it, and the new hash then sits under "password" in the named
 * preferences file.
 */
package com.kk.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennolix.util.HashUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppLockSettingsTest extends AppTestCase {
	private static boolean accepts(AppLockSettings settings, String pin) {
		// how the lock screens and EventReceiver check a typed PIN
		return HashUtil.hash(pin).equals(settings.getPassword());
	}

	@Test
	public void defaultPinIs1234UntilChanged() {
		AppLockSettings settings = AppLockSettings.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(accepts(settings, "1234"));
		assertFalse(accepts(settings, "1235"));

		settings.setPassword("2580");
		assertTrue(accepts(settings, "2580"));
		assertFalse(accepts(settings, "1234"));
		// Reading the file directly shows that the hash, not the PIN, is what persists.
		assertEquals(HashUtil.hash("2580"), RuntimeEnvironment.getApplication()
				.getSharedPreferences("world_readable_pref", 0).getString("password", null));
	}
}
