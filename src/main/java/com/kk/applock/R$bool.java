/*
 * Identifiers for three boolean resources, kept as compile-time int constants.
 */
package com.kk.applock;

public final class R$bool {
    public static final int ga_autoActivityTracking = 0x7f080001;
    public static final int ga_debug = 0x7f080000;
    public static final int ga_reportUncaughtExceptions = 0x7f080002;
}
