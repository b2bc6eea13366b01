/*
 * Reports whether the device has an active network that is available; the connectivity manager and
 * network info sit in static fields that each call replaces.
 */
package com.zennolix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    private static ConnectivityManager connectivityManager;
    private static NetworkInfo networkInfo;

    public static boolean isNetworkAvailable(final Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();

        boolean isNetWorkAvailable = false;

        // No active network gives null info, which counts as unavailable, and so does an active
        // network whose isAvailable is false.
        if (networkInfo != null) {
            if (networkInfo.isAvailable()) {
                isNetWorkAvailable = true;
            }
        }

        return isNetWorkAvailable;
    }

}
