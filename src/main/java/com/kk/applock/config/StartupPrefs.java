/*
 * Keeps a process-wide first-run flag backed by the default SharedPreferences and builds the app's
 * folder path on external storage. loadFirstRun must run before firstRun is read, because the
 * field starts as true. markFirstRunDone writes false once, and later calls do nothing.
 */
package com.kk.applock.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * 首次运行标志与存储目录
 */
public final class StartupPrefs {
    
    public static boolean ready = true;
    
    /**
     * 是否是首次运行
     */
    public static boolean firstRun = true;

    /**
     * 读取首次运行标志
     */
    public static void loadFirstRun(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // A missing key means no first run has finished yet, so the default is true.
        firstRun = preferences.getBoolean("pref_key_first_run", true);
    }
    
    /**
     * 第一次启动结束，设置标志位
     */
    public static void markFirstRunDone(Context context) {
        if (firstRun) {
            firstRun = false;
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // commit writes synchronously, so the flag is on disk before the call returns.
            prefs.edit().putBoolean("pref_key_first_run", false).commit();
        }
    }
    
    
    /**
     * 获得存储目录
     */
    public static String getStorageDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The trailing slash lets callers append a file name directly.
        sb.append("/KKAppLock/");
        return sb.toString();
    }
}
