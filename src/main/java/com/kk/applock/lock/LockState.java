/*
 * States of the unlock screen: waiting for input, after a wrong attempt, and locked out.
 */
package com.kk.applock.lock;

enum LockState {
    NeedToUnlock,
    NeedToUnlockWrong,
    LockedOut
}
