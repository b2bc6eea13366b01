/*
 * Captures a package and activity name so that a later run calls
 * ActivityStartupHandler.blockActivity for them with the owner's context and false.
 */
package com.kk.applock;

/**
 * @see Runnable
 */
final class ApplyLockRunnable implements Runnable {
	ApplyLockRunnable(ActivityStartupHandler owner, String packageName, String activityName) {
		this.owner = owner;
		this.packageName = packageName;
		this.activityName = activityName;
	}

	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		ActivityStartupHandler.blockActivity(owner.context, packageName, activityName, false);
	}

	private final String activityName;

	private final String packageName;

	final ActivityStartupHandler owner;
}
