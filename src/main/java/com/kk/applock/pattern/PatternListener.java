package com.kk.applock.pattern;

import java.util.List;

/**
 * Told by {@link LockPatternView} what the user draws.
 */
public interface PatternListener {
    /** A new pattern was started: the first cell was touched. */
    void onPatternStart();

    /** The pattern being drawn was dropped (the touch was cancelled). */
    void onPatternCleared();

    /**
     * The user lifted the finger.
     *
     * @param pattern the cells drawn, in order ({@link LockPatternView.Cell})
     */
    void onPatternDetected(List<LockPatternView.Cell> pattern);
}
