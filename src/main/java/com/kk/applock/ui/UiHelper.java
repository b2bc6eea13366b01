/*
 * Two static helpers: one saves the first-run terms flag, and the other switches the window's
 * translucent system bar flags.
 */
package com.kk.applock.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public final class UiHelper {
    /** Whether MainActivity shows the terms of the first run (file AppStartFirstActions). */
    public static void setShowTerms(Context context, boolean show) {
        // commit writes synchronously, so the flag is on disk when this method returns.
        context.getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE).edit().putBoolean("IsFirstRunWelcome", show).commit();
    }

    /** Makes the status and navigation bars translucent, or opaque again. */
    public static void applySystemBarStyle(Activity activity, boolean translucent) {
        // Both flags exist from API level 19 on, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if (translucent) {
                activity.getWindow().addFlags(flags);
            } else {
                activity.getWindow().clearFlags(flags);
            }
        }
    }
}
