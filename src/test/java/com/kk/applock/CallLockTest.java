/*
 * Drives incoming-call locking. A phone-state broadcast makes EventReceiver listen to the call
 * state, then the shadow TelephonyManager reports ringing. The app has added one view to the
 * window manager, whose layout height tells whether the lock covers the screen (above zero) or is
 * hidden (zero). The tests cover the PIN pad, the pattern lock, and call lock switched off.
 */
package com.kk.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.pattern.ChooseLockPatternTest;
import com.kk.applock.pattern.LockPatternView;
import com.kk.applock.pattern.PatternUtils;
import com.lualu123.applock.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The PIN pad over an incoming call. */
public class CallLockTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess() throws Exception {
		// each test is a new process: the call state listener that the last one kept is gone
		Field listener = EventReceiver.class.getDeclaredField("phoneListener");
		listener.setAccessible(true);
		// The static field would otherwise still hold the listener from an earlier test run in the
		// same class loader.
		listener.set(null, null);
	}

	private View overlay() {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
		// Exactly one window view is expected; a second would mean the overlay was added twice.
		assertEquals(1, views.size());
		return views.get(0);
	}

	private void ring() {
		// the system's phone-state broadcast makes the app listen to the call state
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Runs the receiver before the state changes, so its listener is in place to see the
		// change to ringing.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void incomingCallWithCallLockShowsThePadAndTheRightPinHidesIt() {
		// both lock types ticked (lock type 0) gets the PIN pad too
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lock_calls", true)
				.putBoolean("pattern_lock", true).commit();
		ring();
		View pad = overlay();
		// A positive height means the pad covers the screen.
		assertTrue(pad.getLayoutParams().height > 0);

		TextView field = (TextView) pad.findViewById(R.id.password);
		typePin(pad, "99");
		// Two wrong digits leave the pad up, and clear empties the field so the next PIN starts
		// fresh.
		assertTrue(pad.getLayoutParams().height > 0);
		pad.findViewById(R.id.clear).performClick();
		assertEquals("", field.getText().toString());

		typePin(pad, "1234");
		// The default PIN 1234 drops the height to zero, hiding the pad.
		assertEquals(0, pad.getLayoutParams().height);
	}

	@Test
	public void patternLockTypeShowsThePatternWhichHidesTheOverlay() {
		// These seven cells, in this order, are saved as the pattern and drawn again below as the
		// correct answer.
		int[][] z = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 1 }, { 2, 0 }, { 2, 1 }, { 2, 2 } };
		// Lock type 2 makes the call overlay show the pattern instead of the PIN pad.
		LockTypeHelper.setLockType(app, 2);
		List<LockPatternView.Cell> cells = new ArrayList<LockPatternView.Cell>();
		for (int[] p : z) {
			cells.add(LockPatternView.Cell.of(p[0], p[1]));
		}
		PatternUtils.saveLockPattern(cells);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lock_calls", true).commit();
		ring();
		View pad = overlay();
		LockPatternView pattern = (LockPatternView) pad.findViewById(R.id.lockPattern);
		assertTrue(pad.getLayoutParams().height > 0);

		// A four-cell pattern that differs from the saved one leaves the overlay up.
		ChooseLockPatternTest.draw(pattern, new int[][] { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 } });
		assertTrue(pad.getLayoutParams().height > 0);
		ChooseLockPatternTest.draw(pattern, z);
		assertEquals(0, pad.getLayoutParams().height);
	}

	@Test
	public void incomingCallWithoutCallLockShowsNothing() {
		ring();
		// the idle state reported when listening starts leaves a pad of no height
		assertEquals(0, overlay().getLayoutParams().height);
	}
}
