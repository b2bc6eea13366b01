/*
 * Tests the pattern-setting screen, which asks for a pattern, asks for it again, and saves it only
 * when the two match. draw() simulates a finger passing through cell centres of a LockPatternView
 * laid out as a 300-pixel square; it is public so the lock screen tests can reuse it. Screen wraps
 * a freshly built ChooseLockPattern with helpers for the header and the right footer button. After
 * each flow the saved result is checked through PatternUtils.
 */
package com.kk.applock.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kk.applock.AppTestCase;
import com.lualu123.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class ChooseLockPatternTest extends AppTestCase {
	/**
	 * Side of the square the view is laid out to, which gives cells of 100 pixels.
	 */
	private static final int SIDE = 300;

	/** An L: down the left column, then along the bottom row. */
	private static final int[][] L = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 2, 1 }, { 2, 2 } };

	/**
	 * Turns (row, column) pairs into Cells in the same order, since order is part of a pattern.
	 */
	private static List<LockPatternView.Cell> cells(int[][] points) {
		LockPatternView.Cell[] cells = new LockPatternView.Cell[points.length];
		for (int i = 0; i < points.length; i++) {
			cells[i] = LockPatternView.Cell.of(points[i][0], points[i][1]);
		}
		return Arrays.asList(cells);
	}

	/** Draws with the finger through the centres of the given cells (row, column). */
	public static void draw(LockPatternView view, int[][] points) {
		// A view built in a test may not be laid out yet. It is measured and placed at 300 by 300
		// once, so the centres computed below land on the cells.
		if (view.getWidth() != SIDE) {
			view.measure(View.MeasureSpec.makeMeasureSpec(SIDE, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(SIDE, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, SIDE, SIDE);
		}
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// Column gives x and row gives y: cell (2, 1) sits at x = 1.5 * 100 = 150, y = 2.5 *
			// 100 = 250.
			float x = (points[i][1] + 0.5f) * SIDE / 3, y = (points[i][0] + 0.5f) * SIDE / 3;
			// The first point presses down and the rest move, 10 ms apart, all under one down
			// time.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
			if (i == points.length - 1) {
				// The finger lifts 5 ms after the last move at the same point, which ends the
				// pattern.
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	private static class Screen {
		final ChooseLockPattern activity = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
		final LockPatternView pattern = (LockPatternView) activity.findViewById(R.id.lockPattern);

		String header() {
			return ((TextView) activity.findViewById(R.id.headerText)).getText().toString();
		}

		void next() {
			activity.findViewById(R.id.footerRightButton).performClick();
		}
	}

	@Test
	public void lDrawnTwiceIsSavedAndThenAcceptedByPatternUtils() {
		Screen s = new Screen();
		draw(s.pattern, L);
		s.next();
		draw(s.pattern, L);
		// The second drawing matched the first, so the header shows the confirmed text before the
		// final next.
		assertEquals(s.activity.getString(R.string.lockpattern_pattern_confirmed_header), s.header());
		s.next();

		assertTrue(s.activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s.activity).getResultCode());
		assertTrue(PatternUtils.hasPattern());
		assertTrue(PatternUtils.checkPattern(cells(L)));
		// Same number of cells but a different path, so it is refused.
		assertFalse(PatternUtils.checkPattern(cells(new int[][] { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 2 }, { 2, 2 } })));
		// the same cells in the other direction are another pattern
		assertFalse(PatternUtils.checkPattern(cells(new int[][] { { 2, 2 }, { 2, 1 }, { 2, 0 }, { 1, 0 }, { 0, 0 } })));
	}

	@Test
	public void twoDifferentPatternsAreNotSaved() {
		Screen s = new Screen();
		draw(s.pattern, L);
		s.next();
		draw(s.pattern, new int[][] { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 2 }, { 2, 2 } });

		assertEquals(s.activity.getString(R.string.lockpattern_confirm_mismatch), s.header());
		// After a mismatch the next button is disabled, so clicking it does nothing.
		assertFalse(s.activity.findViewById(R.id.footerRightButton).isEnabled());
		s.next();
		assertFalse(s.activity.isFinishing());
		assertFalse(PatternUtils.hasPattern());
		// Cancel: the settings screen then falls back to the PIN
		s.activity.findViewById(R.id.footerLeftButton).performClick();
		assertTrue(s.activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(s.activity).getResultCode());
		assertFalse(PatternUtils.hasPattern());
	}

	@Test
	public void tooShortPatternIsRefusedWithItsMessage() {
		Screen s = new Screen();
		// Three cells is below the minimum; the header message is formatted with
		// MIN_PATTERN_CELLS.
		draw(s.pattern, new int[][] { { 0, 0 }, { 1, 1 }, { 2, 2 } });

		assertEquals(s.activity.getString(R.string.lockpattern_recording_incorrect_too_short,
				ChooseLockPattern.MIN_PATTERN_CELLS), s.header());
		assertFalse(s.activity.findViewById(R.id.footerRightButton).isEnabled());
		s.next();
		assertFalse(s.activity.isFinishing());
		assertFalse(PatternUtils.hasPattern());
	}

	@Test
	public void aCellJumpedOverIsPartOfThePattern() {
		Screen s = new Screen();
		// from corner to corner: the cells between are passed through
		draw(s.pattern, new int[][] { { 0, 0 }, { 2, 0 }, { 2, 2 } });
		s.next();
		draw(s.pattern, L);
		s.next();
		// The confirmation was L, so the corner-to-corner drawing must have recorded (1, 0) and
		// (2, 1) on the way, giving the same five cells.
		assertTrue(PatternUtils.checkPattern(cells(L)));
	}
}
