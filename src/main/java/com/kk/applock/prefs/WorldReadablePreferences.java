/*
 * Write-only helpers that commit one string or boolean at a time to a named preferences file.
 */
package com.kk.applock.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings in the file world_readable_pref, opened private to this app. */
public final class WorldReadablePreferences {

    private static SharedPreferences getPreferences(Context context) {
        // Opened on every call; MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences("world_readable_pref", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
