/*
 * Callback receiving the package, activity class and action of an activity start.
 */
package com.kk.applock;

public interface LockRequestCallback {
	public void onActivityStartup(String packageName, String activityClassName, String action);
}
