package com.kk.applock.theme3;

import android.content.Context;
import android.text.TextUtils;

import com.kk.applock.theme.config2.PinViewStyle;
import com.kk.applock.theme.config2.ThemeColors;

/**
 * Holds a single instance for the most recently requested package and theme name. Requesting a
 * different pair rebuilds it and reloads both configs.
 */
public final class ThemeManager {

    private static ThemeManager instance = null;
    // theme package name
    private static String packageName = "";
    private static String themeName = "";
    private Context context = null;
    private PinViewStyle lockViewConfig = null;
    private ThemeColors themeConfig = null;

    // private constructor for singleton pattern
    private ThemeManager(Context context, String str, String str2) {
        // The static name fields are set before loading, because both load methods build resource
        // names from packageName.
        packageName = str;
        themeName = str2;
        if (packageName == null) {
            this.context = context;
        } else {
            this.context = ContextUtils.createPackageContext(context, packageName);
            // If the theme package cannot be opened, resources are looked up in the caller's own
            // context under com.kk.applock.
            if (this.context == null) {
                this.context = context;
                packageName = "com.kk.applock";
            }
        }

        if (TextUtils.equals(str, "com.kk.applock.color")) {
            loadLockConfig("pinview_value_color");
            loadThemeConfig("appview_value_color");
            // Restores the requested name, which the fallback above may have replaced.
            packageName = str;
        } else if (str2.equals("MainActivity") || str2.equals("")) {
            loadLockConfig("pinview_value");
            loadThemeConfig("appview_value");
        } else {
            loadLockConfig(String.valueOf(str2) + "_pinview_value");
            loadThemeConfig(String.valueOf(str2) + "_appview_value");
        }

    }

    /**
     * @param packageName external theme package name
     * @return class instance
     */
    public static ThemeManager getInstance(Context context, String packageName, String str2) {
        // packageName must be non-null here because it is trimmed.
        if (instance == null || !ThemeManager.packageName.equals(packageName.trim())
                || !ThemeManager.themeName.equals(str2)) {
            instance = new ThemeManager(context, packageName, str2);
        }
        return instance;
    }

    /**
     * load theme from package
     */
    private void loadThemeConfig(String config) {
        try {
            // get xml file path
            String str = packageName.trim() + ":raw" + "/" + config;
            // get resource id
            int id = this.context.getResources().getIdentifier(str, null, null);
            // parse it
            themeConfig = ThemeXmlParser.parseThemeConfig(context.getResources().openRawResource(
                    id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadLockConfig(String config) {
        try {
            String str = packageName.trim() + ":raw" + "/" + config;
            int id = this.context.getResources().getIdentifier(str, null, null);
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
