/*
 * Identifier for the single integer resource, held as a compile-time constant.
 */
package com.kk.applock;

public final class R$integer {
    public static final int ga_dispatchPeriod = 0x7f090000;
}
