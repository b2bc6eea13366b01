/*
 * Runnable that clears the drawn pattern from the pattern lock screen's view.
 */
package com.kk.applock.lock;

final class PatternViewRefresher implements Runnable {
    final PatternLockActivity activity;

    PatternViewRefresher(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockPatternView.clearPattern();
    }
}
