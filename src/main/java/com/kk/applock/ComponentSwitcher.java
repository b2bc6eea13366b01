/*
 * Turns a launcher activity and the app's widget receiver on or off together through
 * PackageManager.setComponentEnabledSetting.
 */
package com.kk.applock;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ComponentSwitcher {

	private static void setComponentState(Boolean enabled, Context context, String packageName, String activityClassName) {
        ComponentName appsName = new ComponentName(packageName, activityClassName);
        // Starts at disabled and switches only for true, so the component is always set explicitly
        // rather than left at its manifest default; a null Boolean throws when unboxed.
        int newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (enabled) {
            newState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app's process alive while the component state changes.
        pm.setComponentEnabledSetting(appsName, newState, PackageManager.DONT_KILL_APP);
    }
    
    public static void disable(Context context, String packageName, String activityClassName) {
        setComponentState(false, context, packageName, activityClassName);
        // The widget class name is fixed and looked up in the same packageName as the activity.
        setComponentState(false, context, packageName, "com.kk.applock.widget.AppLockWidget");
    }
    
    public static void enable(Context context, String packageName, String activityClassName) {
        setComponentState(true, context, packageName, activityClassName);
        setComponentState(true, context, packageName, "com.kk.applock.widget.AppLockWidget");
    }
}
