package com.kk.applock.pattern;

/**
 * How {@link LockPatternView} shows the pattern on it.
 */
public enum PatternDisplayMode {
    /** The pattern drawn so far, in the normal (green) colours. */
    Correct,
    /** The pattern is replayed cell by cell. */
    Animate,
    /** The pattern is shown in red: it was refused. */
    Wrong
}
