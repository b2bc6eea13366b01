/*
 * Runnable that clears the drawn pattern from the themed pattern lock screen's view.
 */
package com.kk.applock.lock;

final class PatternThemeViewRefresher implements Runnable {
    final ThemeTypePatternLockActivity activity;

    PatternThemeViewRefresher(ThemeTypePatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockPatternView.clearPattern();
    }
}
