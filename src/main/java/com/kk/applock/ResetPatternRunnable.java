package com.kk.applock;

/**
 * @see Runnable
 */
final class ResetPatternRunnable implements Runnable {
	ResetPatternRunnable(LockOverlay paramOverlay) {
		owner = paramOverlay;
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
