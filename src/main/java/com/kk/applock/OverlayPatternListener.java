/*
 * Reacts to input on LockOverlay's pattern view: a correct pattern collapses the overlay and
 * clears the drawing, while a wrong one shows the wrong state and schedules resetRunnable to clear
 * it after two seconds.
 */
package com.kk.applock;

import com.kk.applock.pattern.PatternListener;
import com.kk.applock.pattern.PatternUtils;

import java.util.List;

/**
 * @see PatternListener
 */
final class OverlayPatternListener implements PatternListener {
	@SuppressWarnings("synthetic-access")
	OverlayPatternListener(LockOverlay overlay) {
		owner = overlay;
	}

	/**
	 * 开始
	 */
	@Override
	public final void onPatternStart() {
		// Starting or clearing a pattern cancels a pending reset, so the reset cannot wipe input
		// still being drawn.
		owner.patternView.removeCallbacks(owner.resetRunnable);
	}

	/**
	 * 清除
	 */
	@Override
	public final void onPatternCleared() {
		owner.patternView.removeCallbacks(owner.resetRunnable);
	}

	/**
	 * 完成
	 */
	@Override
	public final void onPatternDetected(List pattern) {
		if (PatternUtils.checkPattern(pattern)) {
			owner.collapse();
			owner.patternView.clearPattern();
		} else {
			owner.applyState(LockState.NeedToUnlockWrong);
			// Reset the pattern after a predefined time
			owner.patternView.removeCallbacks(owner.resetRunnable);
			owner.patternView.postDelayed(owner.resetRunnable, 2000L);
		}
	}

	final LockOverlay owner;
}
