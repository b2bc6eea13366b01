package com.kk.applock.theme2;

/**
 * The loader a ThemeManager keeps for the theme it loaded; lookups go through PluginLoader.
 */
public class DefaultPluginLoader extends PluginLoader {
}
