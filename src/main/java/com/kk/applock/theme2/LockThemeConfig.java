/*
 * Plain holder that ThemeManager fills with one theme's lock screen settings. Every field keeps
 * Java's default (0, false or null) until it is assigned. The exception is numberBackgrounds,
 * which always starts as an array of ten zeros, one entry per digit key. Readers choose between
 * image keys and text keys through imageKeys, and between the theme's own views and the app's lock
 * screens through lockViewType.
 */
package com.kk.applock.theme2;

/**
 * The lock screen part of a theme (its pinview_value file), resolved by ThemeManager: ints named
 * ...Background, ...Image or ...Icon are resource ids of the theme package (0 when not set),
 * ...Color ints are colours.
 */
public final class LockThemeConfig {
    /**
     * 1: the theme brings its own lock views (ThemeTypeNumLockActivity for a PIN); 0: the app's
     * lock screens.
     */
    public int lockViewType;
    /**
     * Style and layout of the theme's PIN view, as names for PluginLoader.createView.
     */
    public String styleName;
    public String layoutName;
    public String patternLayoutName;
    public boolean showTitle;
    public int rootBackground;
    public int titleBackground;
    public int titleTextColor;
    public int titleLineBackground;
    public int appTextColor;
    public int appIconCoverBackground;
    public int forgetIcon;
    public int forgetIconBackground;
    /**
     * The theme button on the lock screen, without and with the "new themes" mark.
     */
    public int themeNewImage;
    public int themeNewNoticeImage;
    public int messageTextColor;
    public int messageBackground;
    public int passwordBackground;
    public int passwordTextColor;
    public int passwordHintColor;
    public int clearImage;
    /**
     * True: the keys are images (numberBackgrounds, clearKeyBackground, backKeyBackground); false:
     * text keys (numberTextColor on numberBackground).
     */
    public boolean imageKeys;
    public boolean centerAppInfo;
    /**
     * Pixels, -1 when not set.
     */
    public int tableLayoutPadding;
    public int viewLayoutPaddingLeft;
    /**
     * Index = digit.
     */
    public int[] numberBackgrounds = new int[10];
    public int clearKeyBackground;
    public int backKeyBackground;
    public int numberTextColor;
    /**
     * Used only with text keys and shared by all digits, unlike the per-digit numberBackgrounds
     * used with image keys.
     */
    public int numberBackground;
    public int topBackground;
    public int bottomBackground;
}
