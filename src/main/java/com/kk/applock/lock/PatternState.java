package com.kk.applock.lock;

/**
 * The states of the pattern unlock screen.
 */
 enum	PatternState {
	/**
	 * NeedToUnlock is the initial state, NeedToUnlockWrong follows a wrong pattern, and LockedOut
	 * clears and disables input.
	 */
	NeedToUnlock, NeedToUnlockWrong, LockedOut,
}
