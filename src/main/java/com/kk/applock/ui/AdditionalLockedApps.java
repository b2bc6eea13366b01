/*
 * Reads the saved task-manager package list from preferences and splits it into package names.
 */
package com.kk.applock.ui;

import android.content.Context;
import android.text.TextUtils;

import com.kk.applock.prefs.AppLockPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** The system task managers the user chose to lock (pref_lock_tasker_app_list, "pkg;pkg;"). */
public final class AdditionalLockedApps {
    public static Collection<String> getPackages(Context context) {
        String packages = AppLockPreferences.getPreferences(context).getString("pref_lock_tasker_app_list", "");
        // split drops the trailing empty part, so "a;b;" gives [a, b]. The list from Arrays.asList
        // is fixed-size, unlike the empty ArrayList returned when nothing is saved.
        return TextUtils.isEmpty(packages) ? new ArrayList<String>() : Arrays.asList(packages.split(";"));
    }
}
