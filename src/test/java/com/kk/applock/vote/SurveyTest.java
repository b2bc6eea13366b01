/*
 * Checks the uninstall survey and its watcher service. VoteActivity fetches the survey from a
 * local ConfigServer on a background thread; the tests check what it shows with a served
 * vote_config.txt and with the server down. They also check that UnInstallService stops promptly.
 * openSurvey waits for the fetch by polling.
 */
package com.kk.applock.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.applock.AppTestCase;
import com.kk.applock.ConfigServer;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

public class SurveyTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The survey screen fetching its question on its own background thread. */
	private VoteActivity openSurvey() throws Exception {
		VoteActivity survey = Robolectric.buildActivity(VoteActivity.class, new Intent(app, VoteActivity.class)).setup().get();
		TextView title = survey.findViewById(R.id.vote_title);
		// Polls up to 250 times at 20 ms, about 5 s, stopping once the title is filled or any
		// toast is shown; each round idles the main looper so the fetch's posted result runs.
		for (int i = 0; i < 250 && title.getText().length() == 0 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return survey;
	}

	@Test
	public void surveyShowsTheServedQuestionAndChoices() throws Exception {
		VoteActivity survey;
		try (ConfigServer server = new ConfigServer()) {
			server.serve("/applock/vote/vote_config.txt",
					"{\"vote_version\":1,\"vote\":{\"title\":\"Why uninstall?\",\"desc\":\"Tell us\",\"select_num\":1,\"value\":[\"Slow\",\"Ads\",\"Other\"]}}");
			survey = openSurvey();
		}
		assertEquals("Why uninstall?", ((TextView) survey.findViewById(R.id.vote_title)).getText().toString());
		assertEquals("Tell us", ((TextView) survey.findViewById(R.id.vote_desc)).getText().toString());
		ListView list = survey.findViewById(R.id.list);
		Set<String> choices = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) { // the last row is the free-text input
			choices.add(((VoteItem) list.getAdapter().getItem(i)).label);
		}
		// Compared as a set, so the order of the choices is ignored.
		assertEquals(Set.of("Slow", "Ads", "Other"), choices);
	}

	@Test
	public void surveyWithTheServerDownSaysThereIsNone() throws Exception {
		// Points the applock.server property at a loopback port that is expected to refuse
		// connections; finally clears it before the toast check.
		System.setProperty("applock.server", "127.0.0.1:1");
		try {
			openSurvey();
		} finally {
			System.clearProperty("applock.server");
		}
		assertEquals(app.getString(R.string.vote_no_data_tip), ShadowToast.getTextOfLatestToast());
	}

	@Test(timeout = 10000) // a stop still waiting then is interrupted
	public void uninstallWatcherStopsWithoutWaitingForALogLine() throws Exception {
		// the device's log (stubs/bin/logcat) stays quiet
		ServiceController<UnInstallService> watcher = Robolectric.buildService(UnInstallService.class).create()
				.startCommand(0, 1);
		Thread.sleep(500); // the watcher is reading the log
		long start = System.currentTimeMillis();
		watcher.destroy();
		// destroy must return within 5 s even though the watcher is blocked reading a silent log;
		// the 500 ms sleep lets it reach that read first.
		assertTrue(System.currentTimeMillis() - start < 5000);
	}
}
