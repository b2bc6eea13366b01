/*
 * Holds one shared lock-view style and theme color set, parsed from raw XML resources of a theme
 * package for a given screen. getInstance rebuilds the instance whenever the requested package or
 * screen differs from the static packageName and themeName left by the last build. The constructor
 * resolves the theme's context, chooses the resource names, and runs both loaders through
 * ThemeXmlParser.
 */
package com.kk.applock.theme3;

import android.content.Context;
import android.text.TextUtils;

import com.kk.applock.theme.config2.PinViewStyle;
import com.kk.applock.theme.config2.ThemeColors;

public final class ThemeManager {

    private static ThemeManager instance = null;
    // theme package name
    private static String packageName = "";
    /**
     * Static, like packageName, so getInstance can compare the next request with the values of the
     * last build.
     */
    private static String themeName = "";
    private Context context = null;
    private PinViewStyle lockViewConfig = null;
    private ThemeColors themeConfig = null;

    // private constructor for singleton pattern
    private ThemeManager(Context context, String themePackage, String activityName) {
        packageName = themePackage;
        themeName = activityName;
        if (packageName == null) {
            this.context = context;
        } else {
            this.context = ContextUtils.createPackageContext(context, packageName);
            if (this.context == null) {
                this.context = context;
                // If the theme package cannot be opened, resources are read from the app's own
                // package through the caller's context.
                packageName = "com.kk.applock";
            }
        }

        if (TextUtils.equals(themePackage, "com.kk.applock.color")) {
            loadLockConfig("pinview_value_color");
            loadThemeConfig("appview_value_color");
            // The requested name is restored only after loading, so the fallback above affects the
            // lookup and the next getInstance call can match this instance.
            packageName = themePackage;
        } else if (activityName.equals("MainActivity") || activityName.equals("")) {
            loadLockConfig("pinview_value");
            loadThemeConfig("appview_value");
        } else {
            // For example, activityName "Lock" reads "Lock_pinview_value" and
            // "Lock_appview_value".
            loadLockConfig(String.valueOf(activityName) + "_pinview_value");
            loadThemeConfig(String.valueOf(activityName) + "_appview_value");
        }

    }

    /**
     * @param packageName external theme package name
     * @return class instance
     */
    public static ThemeManager getInstance(Context context, String packageName, String activityName) {
        if (instance == null || !ThemeManager.packageName.equals(packageName.trim())
                || !ThemeManager.themeName.equals(activityName)) {
            instance = new ThemeManager(context, packageName, activityName);
        }
        return instance;
    }

    /**
     * load theme from package
     */
    private void loadThemeConfig(String config) {
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws; the catch
        // logs it and leaves themeConfig null on a new instance.
        try {
            // get xml file path
            String resourceName = packageName.trim() + ":raw" + "/" + config;
            // get resource id
            int id = this.context.getResources().getIdentifier(resourceName, null, null);
            // parse it
            themeConfig = ThemeXmlParser.parseThemeConfig(context.getResources().openRawResource(
                    id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadLockConfig(String config) {
        try {
            String resourceName = packageName.trim() + ":raw" + "/" + config;
            int id = this.context.getResources().getIdentifier(resourceName, null, null);
            lockViewConfig = ThemeXmlParser.parseLockViewConfig(context.getResources()
                    .openRawResource(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the lockViewConfig
     */
    public final PinViewStyle getLockViewConfig() {
        return lockViewConfig;
    }
    /**
     * @return the themeConfig
     */
    public final ThemeColors getThemeConfig() {
        return themeConfig;
    }

    /**
     * @return the context
     */
    public final Context getContext() {
        return context;
    }

}
