package com.kk.applock.theme2;

/**
 * A screen that re-styles itself when a theme is applied (see ThemeManager.addChangeListener).
 */
public interface ChangeListener {
    /**
     * @param themePkg the theme's package
     * @param themeName the theme's activity name, "" for a built-in theme
     */
    void onChanged(String themePkg, String themeName);
}
