package com.kk.applock.theme.model;

/**
 * A theme in the picker's lists.
 */
public class ThemeInfo {
    public String name;
    public String packageName;
    /**
     * Installed themes: the theme's activity name ("" for the built-in ones). Online themes: the
     * English name.
     */
    public String previewUrl;
    /**
     * Online themes: the path of the downloaded preview.
     */
    public String iconUrl;
    /**
     * Online themes: the URL of the preview image.
     */
    public String description;
    /**
     * Installed tab: the theme is the applied one.
     */
    public boolean installed;
    public int version;
    /**
     * Online themes: 1 new, 2 hot, otherwise none.
     */
    public int status;
}
