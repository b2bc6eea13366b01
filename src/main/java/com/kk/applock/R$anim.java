/*
 * Integer identifiers for two animation resources, held as constants that users compile in.
 */
package com.kk.applock;

public final class R$anim {
    public static final int pin_enter = 0x7f040000;
    public static final int pin_exit = 0x7f040001;
}
