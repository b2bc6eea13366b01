/*
 * Clears the overlay's drawn pattern when run; OverlayPatternListener posts it two seconds after a
 * wrong pattern.
 */
package com.kk.applock;

/**
 * @see Runnable
 */
final class ResetPatternRunnable implements Runnable {
	ResetPatternRunnable(LockOverlay overlay) {
		owner = overlay;
	}

	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		owner.patternView.clearPattern();
	}

	final LockOverlay owner;
}
