/*
 * Integer identifiers for color resources; callers pass them where a color resource id is
 * expected, and the literals are copied into each referencing class at compile time.
 */
package com.kk.applock;

public final class R$color {
    public static final int actionbar_title_color = 0x7f0b000b;
    public static final int card_background = 0x7f0b0007;
    public static final int card_shadow = 0x7f0b0009;
    public static final int list_divider_color = 0x7f0b0001;
    public static final int preference_bg = 0x7f0b0004;
    public static final int rippelColor = 0x7f0b000a;
    public static final int skyblue = 0x7f0b0000;
    public static final int subtitle_color = 0x7f0b0003;
    public static final int title_color = 0x7f0b0002;
    /**
     * This transparent (0x7f0b0006) is a different value from R$drawable.transparent (0x7f0200cc),
     * so the two cannot stand in for each other.
     */
    public static final int transparent = 0x7f0b0006;
    public static final int window_background = 0x7f0b0008;
    public static final int window_background_color = 0x7f0b0005;
}
