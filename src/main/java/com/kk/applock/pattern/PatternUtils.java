/*
 * Encodes a cell list as a digit string, hashes it, and compares or writes that hash under one
 * preference key. Every member reads the context that init stores, so init must run first.
 */
package com.kk.applock.pattern;

import android.content.Context;

import com.kk.applock.prefs.AppLockPreferences;
import com.zennolix.util.HashUtil;

import java.util.List;

/**
 * The user's unlock pattern. It is kept like the PIN: the hash (HashUtil) of the pattern's cell
 * indexes (row * 3 + column, one digit per cell, in drawing order) in the default preferences.
 */
public final class PatternUtils {
    private static final String KEY_PATTERN = "lock_pattern";

    private static Context context;

    private PatternUtils() {
    }

    /** Called once at start-up (KKAppLockApplication) before any other member. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Whether a pattern has been saved. */
    public static boolean hasPattern() {
        // Only presence is checked, so any stored value counts.
        return AppLockPreferences.getPreferences(context).getString(KEY_PATTERN, null) != null;
    }

    /** Whether the drawn pattern is the saved one. */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = AppLockPreferences.getPreferences(context).getString(KEY_PATTERN, null);
        // With no saved pattern, nothing matches. Otherwise both sides go through the same
        // encoding and hash, so only the same cells in the same order match.
        return saved != null && saved.equals(HashUtil.hash(patternToString(pattern)));
    }

    /** Saves the pattern as the user's unlock pattern. */
    public static void saveLockPattern(List<LockPatternView.Cell> pattern) {
        // commit writes synchronously, so hasPattern sees the new value at once.
        AppLockPreferences.getPreferences(context).edit()
                .putString(KEY_PATTERN, HashUtil.hash(patternToString(pattern))).commit();
    }

    private static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // Each index is 0 to 8, one digit per cell: (0,0), (1,1), (2,2) gives "048".
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }
}
