/*
 * Runs the update check against a local ConfigServer serving update_config.txt and checks what
 * reaches the user: the notice notification and its countdown, the repeat alarm, the manual check
 * screen, the tour pages and the failure path. Service starts queue on the shadow application.
 * runNextCheck takes the next CheckUpdateService start, runs its handleIntent synchronously, then
 * idles the main looper so posted UI work lands.
 */
package com.kk.applock.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.applock.AppTestCase;
import com.kk.applock.ConfigServer;
import com.kk.applock.SettingsScreenTest;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.setting.MoreSettingActivity;
import com.kk.applock.wizard.UpdateWizardActivity;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class UpdateCheckTest extends AppTestCase {
	/**
	 * The path the check fetches its JSON from on the server.
	 */
	private static final String CONFIG = "/applock/update/update_config.txt";
	private final Application app = RuntimeEnvironment.getApplication();

	/** The next start of CheckUpdateService, run as the system runs an IntentService. */
	private void runNextCheck() {
		Intent i;
		// A CheckUpdateService start must be queued; other service starts ahead of it are dropped.
		do {
			i = shadowOf(app).getNextStartedService();
		} while (!i.getComponent().getClassName().equals(CheckUpdateService.class.getName()));
		Robolectric.buildIntentService(CheckUpdateService.class, i).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The check screen as the More screen's "check update" entry opens it. */
	private CheckUpdateActivity manualCheck() {
		MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
		// Drains the starts queued while the More screen opened, so runNextCheck picks the one the
		// click makes.
		while (shadowOf(app).getNextStartedService() != null) { }
		SettingsScreenTest.click(more, "more_check_update");
		CheckUpdateActivity screen = Robolectric.buildActivity(CheckUpdateActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		runNextCheck();
		return screen;
	}

	@Test
	public void noticeShowsOnceAndCountsDownOnDismiss() throws Exception {
		try (ConfigServer server = new ConfigServer()) {
			// notice_show_times 1 lets the notice be shown once; the version range 1 to 100 is
			// what the test relies on to let it show.
			server.serve(CONFIG, "{\"version_code\":1,\"notice_id\":7,\"notice_title\":\"Hello\",\"notice_content\":\"Body text\","
					+ "\"notice_show_times\":1,\"notice_min_version\":1,\"notice_max_version\":100,\"free_paid_all_users\":0}");
			runNextCheck(); // the check the app starts when it starts
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			List<Notification> shown = shadowOf(nm).getAllNotifications();
			assertEquals(1, shown.size());
			CheckUpdateActivity notice = Robolectric.buildActivity(CheckUpdateActivity.class,
					shadowOf(shown.get(0).contentIntent).getSavedIntent()).setup().get();
			assertEquals("Body text", ((TextView) notice.findViewById(R.id.message)).getText().toString());
			// Dismissing the notice lowers the stored count from 1 to 0 and closes the screen.
			notice.findViewById(R.id.btn_mid).performClick();
			assertEquals(0, AppLockPreferences.getPreferences(app).getInt("notice_show_times", -1));
			assertTrue(notice.isFinishing());

			nm.cancelAll();
			// A second check serving the same notice_id, with the count now 0, posts no
			// notification.
			CheckUpdateService.startCheck(app, true, false, false, null);
			runNextCheck();
			assertEquals(0, shadowOf(nm).getAllNotifications().size());
		}
	}

	@Test
	public void noticeRepeatsItsShowTimesThenStops() throws Exception {
		try (ConfigServer server = new ConfigServer()) {
			server.serve(CONFIG, "{\"version_code\":1,\"notice_id\":8,\"notice_title\":\"Hi\",\"notice_content\":\"x\","
					+ "\"notice_show_times\":2,\"notice_min_version\":1,\"notice_max_version\":100}");
			runNextCheck();
		}
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// With two showings, the first check leaves one alarm for the repeat.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		// The alarm's PendingIntent carries the service intent; running it shows the notice again.
		Intent push = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		Robolectric.buildIntentService(CheckUpdateService.class, push).create().handleIntent();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// With the count forced to 0, the next run leaves no alarm scheduled, so the repeats stop.
		AppLockPreferences.getPreferences(app).edit().putInt("notice_show_times", 0).commit();
		Robolectric.buildIntentService(CheckUpdateService.class, push).create().handleIntent();
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
	}

	@Test
	public void manualCheckOffersTheDownloadOrSaysUpToDate() throws Exception {
		try (ConfigServer server = new ConfigServer()) {
			// version_code 5 is taken as newer; the change log is shown with its HTML tags
			// removed, so "<b>New</b> things" reads "New things".
			server.serve(CONFIG, "{\"version_code\":5,\"change_log\":\"<b>New</b> things\",\"http_url\":\"http://example.invalid/a.apk\"}");
			CheckUpdateActivity screen = manualCheck();
			Button download = screen.findViewById(R.id.btn_cancel);
			assertEquals(View.VISIBLE, download.getVisibility());
			assertEquals(app.getString(R.string.download), download.getText().toString());
			assertEquals("New things", ((TextView) screen.findViewById(R.id.message)).getText().toString());

			// version_code 1 is taken as current: the up-to-date message shows, with only the
			// middle button.
			server.serve(CONFIG, "{\"version_code\":1,\"change_log\":\"x\",\"http_url\":\"http://example.invalid/a.apk\"}");
			screen = manualCheck();
			assertEquals(app.getString(R.string.check_update_is_latest_msg), ((TextView) screen.findViewById(R.id.message)).getText().toString());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_mid).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.btn_cancel).getVisibility());
		}
	}

	@Test
	public void tourSkipsOnlyThePageWhoseImageIsMissing() throws Exception {
		// A 10×10 PNG is served as images one and three; image two is not served.
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		try (ConfigServer server = new ConfigServer()) {
			server.serve("/applock/update/one_en.png", png.toByteArray());
			server.serve("/applock/update/three_en.png", png.toByteArray());
			server.serve(CONFIG, "{\"version_code\":1,\"update_data_version\":1,\"update_data\":[{\"image\":\"one\"},{\"image\":\"two\"},{\"image\":\"three\"}]}");
			runNextCheck();
			// Image downloads run on threads named kk_UpdateImage; each is joined for up to 10 s
			// so the files are in place before the tour opens.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().equals("kk_UpdateImage")) {
					t.join(10000);
				}
			}
		}
		UpdateWizardActivity tour = Robolectric.buildActivity(UpdateWizardActivity.class).setup().get();
		LinearLayout dots = tour.findViewById(R.id.indicator_panel);
		assertEquals(3, dots.getChildCount()); // images one and three, then the info page
	}

	@Test
	public void checkWithTheServerDownFailsQuietly() {
		// Points the applock.server property at a loopback port that is expected to refuse
		// connections; finally clears it, since system properties outlive a test.
		System.setProperty("applock.server", "127.0.0.1:1");
		try {
			CheckUpdateActivity screen = manualCheck();
			assertEquals(app.getString(R.string.check_update_failed_toast), ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
		} finally {
			System.clearProperty("applock.server");
		}
	}
}
