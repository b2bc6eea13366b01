/*
 * The three input states LockOverlay.applyState moves the pattern view between.
 */
package com.kk.applock;

enum LockState {
	/**
	 * Waiting for the user to provide an unlock input.
	 */
	NeedToUnlock,
	/**
	 * The last input was wrong; the user may try again.
	 */
	NeedToUnlockWrong,
	/**
	 * Input is disabled for the moment.
	 */
	LockedOut
}
