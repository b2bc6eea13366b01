/*
 * Reads this package's version name and code from the package manager and formats them for
 * display, and also starts activities with a toast fallback. Each lookup catches its own
 * exceptions and falls back to null or 0 instead of throwing.
 */
package com.zennolix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Toast;

/**
 * Helpers for accessing package (version) metadata.
 */
public final class VersionUtil {
    
    /**
     * Start an activity, showing the given message as a toast on failure
     */
    public static void startActivitySafely(final Context context, final Intent intent, final int failureId) {
        
        try {
            context.startActivity(intent);
        } catch (final Exception e) {
            // failureId is a string resource id. Any exception, such as no activity matching the
            // intent, lands here instead of reaching the caller.
            Toast.makeText(context, failureId, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * @return Version string in the form major.minor[.BetaN](versionCode), or null if it cannot be retrieved
     */
    public static String getVersionString(final Context context) {
        
        String version = null;
        
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            
            // For example, versionName "2.3.7" with versionCode 42 gives "2.3" and "7", so the
            // result is "2.3.Beta7(42)".
            String majorMinorVersion = getMajorMinorVersion(versionName);
            String buildNumber = getBuildNumber(versionName);
            
            // A name with fewer than two parts, such as "2", leaves the result null, while "2.3"
            // alone gives "2.3(42)".
            if (majorMinorVersion != null) {
                version = majorMinorVersion + ((buildNumber != null) ? (".Beta" + buildNumber) : "");
                version += "(" + versionCode + ")";
            }
        } catch (Exception e) {

        }
        
        return version;
    }
    
    private static String getBuildNumber(final String versionName) {
        
        String buildNumber = null;
        
        try {
            // Any parts after the third are ignored; a name with fewer than three parts, or a null
            // name, leaves null.
            buildNumber = versionName.split("\\.")[2];
        } catch (Exception e) {

        }
        
        return buildNumber;
    }
    
    private static String getMajorMinorVersion(final String versionName) {
        
        String majorMinorVersion = null;
        
        try {
            String versionComponents[] = versionName.split("\\.");
            majorMinorVersion = versionComponents[0] + "." + versionComponents[1];
        } catch (Exception e) {

        }
        
        return majorMinorVersion;
    }
    
    public static int getVersionCode(final Context context) {
        
        int versionCode = 0;
        
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            
            // 0 is returned when the package info cannot be read.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {

        }
        
        return versionCode;
        
    }
}
