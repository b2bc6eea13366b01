/*
 * A plain data holder for the app screens' theme values, grouped by screen: public mutable fields,
 * with no logic and no checks. Each field starts at 0 until something assigns it, so a field the
 * theme leaves out keeps that 0.
 */
package com.kk.applock.theme2;

/**
 * The app screens' part of a theme (its appview_value file): resource ids of the theme package
 * (0 when not set), and the two text colours tabTextColor and moreButtonTextColor.
 */
public final class OverlayConfig {
    // main screen tabs
    public int tabBackground;
    public int tabTextColor;
    public int tabBarBackground;
    public int indicatorBackground;
    // app list
    public int background;
    public int panelDivider;
    public int listDivider;
    public int listTextColor;
    public int listBackground;
    public int color;
    // more screen
    public int moreBackground;
    public int moreButtonBackground;
    public int moreButtonTextColor;
    // settings
    public int settingsListBackground;
}
