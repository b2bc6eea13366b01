/*
 * Singleton that takes the ActivityManager on the first getInstance call and walks up to three
 * running tasks, building package and activity descriptions for each.
 */
package com.zennolix.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class TaskMonitor {

	private static TaskMonitor instance;
	private Context context;

	/**
	 * This field is static and only the constructor sets it, so logRunningTasks needs getInstance
	 * to have run first or it dereferences null.
	 */
	public static ActivityManager activityManager;

	private TaskMonitor(Context context) {
		this.context = context;
		activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static TaskMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new TaskMonitor(context);
		}

		return instance;
	}

	public static void logRunningTasks() {
		// getRunningTasks(3) returns at most three tasks.
		final List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
				.getRunningTasks(3);
		Integer i = runningTasks.size();

		for (i = 0; i < runningTasks.size(); i++) {
			final String pkg = "task i: " + i + "  pkg: "
					+ runningTasks.get(i).topActivity.getPackageName();
			final String info = "task i: " + i + "  topAct: "
					+ runningTasks.get(i).topActivity.getClassName()
					+ "  baseAct:  "
					+ runningTasks.get(i).baseActivity.getClassName();
		}
	}
}
