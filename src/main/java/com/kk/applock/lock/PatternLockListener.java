/*
 * Reacts to the pattern view. Starting or clearing a pattern cancels any pending clear task. A
 * correct pattern moves on to profile validation, while a wrong one sets NeedToUnlockWrong and
 * schedules the pattern to be cleared.
 */
package com.kk.applock.lock;

import com.kk.applock.pattern.PatternListener;
import com.kk.applock.pattern.PatternUtils;

import java.util.List;

final class PatternLockListener implements PatternListener {
    final PatternLockActivity activity;

    PatternLockListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatternStart() {
        // Removing the callback stops a delayed clear from wiping a pattern the user has just
        // begun.
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
    }

    @Override
    public final void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
    }

    @Override
    public final void onPatternDetected(List list) {
        if (PatternUtils.checkPattern(list)) {
            activity.validateProfile();
            return;
        }
        PatternLockActivity.applyLockState(activity, LockState.NeedToUnlockWrong);
        PatternLockActivity.scheduleClearPattern(activity);
    }
}
