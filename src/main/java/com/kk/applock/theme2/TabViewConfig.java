package com.kk.applock.theme2;

/**
 * The pattern drawables of a theme (resource ids of the theme package, 0 when not set) and the
 * colour of the drawn path.
 */
public final class TabViewConfig {
    /** Buttons: default, green (correct), red (wrong). */
    public int buttonDefault, buttonGreen, buttonRed;
    /** Circles around the buttons: default, green, red. */
    public int circleDefault, circleGreen, circleRed;
    /** Direction arrows, pointing up: green, red. */
    public int arrowGreenUp, arrowRedUp;
    /** Path colour. */
    public int pathColor;
}
