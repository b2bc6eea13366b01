package com.kk.applock.theme3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class ContextUtils {
    /**
     * Construct the Context for a package with the given package name.
     *
     * @param context The context creating the package context.
     * @param pkgName The package name of the desired package.
     * @return fetched Context or null
     */
    public static Context createPackageContext(final Context context, final String pkgName) {
        // Returns null instead of throwing when the context is null, the name is null or empty, or
        // no installed package has that name. Flags 0 requests no extra options.
        try {
            if (context != null && !TextUtils.isEmpty(pkgName)) {
                return context.createPackageContext(pkgName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignored.
        }

        return null;
    }
}
