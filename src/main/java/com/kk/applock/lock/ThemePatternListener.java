/*
 * Reacts to drawing on the pattern view. Starting or clearing a pattern cancels any pending reset,
 * and a correct pattern unlocks through goHome. A wrong pattern shows the wrong state and
 * schedules a reset two seconds later through schedulePatternReset.
 */
package com.kk.applock.lock;

import com.kk.applock.pattern.PatternListener;
import com.kk.applock.pattern.PatternUtils;

import java.util.List;

final class ThemePatternListener implements PatternListener {
    final ThemeTypePatternLockActivity activityRef;

    ThemePatternListener(ThemeTypePatternLockActivity ref) {
        activityRef = ref;
    }

    @Override
    public final void onPatternStart() {
        activityRef.lockPatternView.removeCallbacks(activityRef.resetPatternTask);
    }

    @Override
    public final void onPatternCleared() {
        activityRef.lockPatternView.removeCallbacks(activityRef.resetPatternTask);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        if(PatternUtils.checkPattern(pattern)) {
            activityRef.goHome();
        } else {
            activityRef.applyPatternState(PatternState.NeedToUnlockWrong);
            activityRef.schedulePatternReset();
        }

    }
}
