/*
 * Covers the info-center message. A background IntentService fetches a message config from the
 * local config server and stores it. The lock screen's menu then marks the message as new and
 * shows it, and a failed fetch keeps the stored message. Robolectric does not run started services
 * itself, so runNext takes the queued start intent and runs the service on the test thread.
 */
package com.kk.applock.infocenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppTestCase;
import com.kk.applock.ConfigServer;
import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.lock.PatternLockActivity;
import com.kk.applock.update.CheckUpdateService;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class InfoCenterTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The next start of the given IntentService, run as the system runs it. */
	private <T extends android.app.IntentService> void runNext(Class<T> type) {
		// Skips queued starts of other services until it finds one of the given type. Such a start
		// must be queued, because getNextStartedService returns null once the queue is empty.
		Intent i;
		do {
			i = shadowOf(app).getNextStartedService();
		} while (!i.getComponent().getClassName().equals(type.getName()));
		// handleIntent runs the service's work synchronously on the test thread; the idle that
		// follows runs whatever it posted to the main looper.
		Robolectric.buildIntentService(type, i).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fetchedMessageShowsInTheLockScreenMenu() throws Exception {
		try (ConfigServer server = new ConfigServer()) {
			// version_code 1 answers the update check; the update service then starts the message
			// fetch.
			server.serve("/applock/update/update_config.txt", "{\"version_code\":1}");
			server.serve("/applock/message_notify/message_config.txt",
					"{\"message_version\":3,\"title\":\"News\",\"content\":\"New themes are out\",\"link_type\":2,\"button_string\":\"See\"}");
			runNext(CheckUpdateService.class); // the app's start-up check starts the message fetch
			runNext(InfoCenterConfigService.class);
		}
		assertTrue(InfoCenterConfigService.hasNewInfo(app));

		// Lock type 2 selects the pattern lock. blockActivity records the lock-screen start, and
		// the test builds PatternLockActivity from that intent.
		LockTypeHelper.setLockType(app, 2);
		ActivityStartupHandler.blockActivity(app, "com.example.locked", "com.example.locked.Main", false);
		PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// A selected menu button marks unread info.
		assertTrue(lock.findViewById(R.id.lock_menu).isSelected());
		lock.findViewById(R.id.lock_menu).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.info_center).performClick();
		Dialog message = ShadowDialog.getLatestDialog();
		assertEquals("News", ((TextView) message.findViewById(R.id.custom_title)).getText().toString());
		assertEquals("New themes are out", ((TextView) message.findViewById(R.id.message)).getText().toString());
		// Opening the message clears the new-info mark.
		assertFalse(InfoCenterConfigService.hasNewInfo(app));
	}

	@Test
	public void fetchWithTheServerDownKeepsTheOldMessage() throws Exception {
		try (ConfigServer server = new ConfigServer()) {
			server.serve("/applock/message_notify/message_config.txt", "{\"message_version\":3,\"title\":\"News\"}");
			InfoCenterConfigService.startConfigService(app, 0);
			runNext(InfoCenterConfigService.class);
		}
		// Points the fetch at port 1 on localhost, where no server has been set up, so the second
		// fetch fails. The finally block restores the default server for later tests.
		System.setProperty("applock.server", "127.0.0.1:1");
		try {
			InfoCenterConfigService.startConfigService(app, 0);
			runNext(InfoCenterConfigService.class);
		} finally {
			System.clearProperty("applock.server");
		}
		// The stored config is still the one from the first fetch, and it still counts as new.
		assertEquals("{\"message_version\":3,\"title\":\"News\"}", InfoCenterConfigService.readConfig());
		assertTrue(InfoCenterConfigService.hasNewInfo(app));
	}
}
