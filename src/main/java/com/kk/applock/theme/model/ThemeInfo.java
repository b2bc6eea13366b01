/*
 * Plain mutable holder for one theme shown in the picker. Whoever builds the lists fills its
 * fields, and some fields apply only to installed themes or only to online themes, as noted on
 * each.
 */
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
    public String activityName;
    /**
     * Online themes: the path of the downloaded preview.
     */
    public String previewPath;
    /**
     * Online themes: the URL of the preview image.
     */
    public String previewUrl;
    /**
     * Installed tab: the theme is the applied one.
     */
    public boolean applied;
    public int order;
    /**
     * Online themes: 1 new, 2 hot, otherwise none.
     */
    public int status;
}
