/*
 * Drives the widget's pattern unlock end to end under Robolectric: a pattern is saved, a tap
 * broadcast to AppLockWidget must open PatternWidgetActivity, and drawing that pattern there must
 * turn protection off. After the drawing, the test checks that the service-enabled preference is
 * cleared and the screen finishes. It also checks the recorded broadcasts: a SERVICE_CHANGE must
 * be among them and ACTION_APPLICATION_PASSED never.
 */
package com.kk.applock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kk.applock.AppTestCase;
import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.pattern.ChooseLockPatternTest;
import com.kk.applock.pattern.LockPatternView;
import com.kk.applock.pattern.PatternUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class PatternWidgetTest extends AppTestCase {
	@Test
	public void savedPatternOnTheWidgetScreenTurnsProtectionOff() {
		Application app = RuntimeEnvironment.getApplication();
		// Lock type 2 together with the saved pattern is the setup under which the tap below is
		// expected to open the pattern screen.
		LockTypeHelper.setLockType(app, 2);
		// These four cells, in this order, are the ones drawn below; a different cell or order
		// would not match and the checks would fail.
		PatternUtils.saveLockPattern(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 0),
				LockPatternView.Cell.of(2, 0), LockPatternView.Cell.of(2, 1)));
		// a tap on the widget while protection is on
		new AppLockWidget().onReceive(app, new Intent().addCategory(Intent.CATEGORY_ALTERNATIVE));
		// getNextStartedActivity takes the oldest recorded start off Robolectric's queue, so this
		// is the first activity the tap launched.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PatternWidgetActivity.class.getName(), started.getComponent().getClassName());
		// Built from the started intent so the activity gets whatever extras the widget put on it;
		// setup() takes it to resumed so its views can be found.
		PatternWidgetActivity screen = Robolectric.buildActivity(PatternWidgetActivity.class, started).setup().get();

		// The coordinate pairs repeat the saved cells exactly, so the drawing should match the
		// stored pattern.
		ChooseLockPatternTest.draw((LockPatternView) screen.findViewById(R.id.lockPattern),
				new int[][] { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 } });

		assertFalse(AppLockPreferences.isServiceEnabled(app));
		assertTrue(screen.isFinishing());
		// Collects over all recorded broadcasts whether any was SERVICE_CHANGE; the |= keeps it
		// true once one is found.
		boolean told = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			told |= "android.intent.SERVICE_CHANGE".equals(i.getAction());
			// No broadcast at all may carry ACTION_APPLICATION_PASSED, whatever else the unlock
			// sends.
			assertFalse("com.kk.applock.ACTION_APPLICATION_PASSED".equals(i.getAction()));
		}
		assertTrue(told);
	}
}
