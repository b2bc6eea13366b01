package com.kk.applock;

/**
 * @see Runnable
 */
final class ApplyLockRunnable implements Runnable {
	ApplyLockRunnable(ActivityStartupHandler paramActivityStartupHandler, String paramString1, String paramString2) {
		owner = paramActivityStartupHandler;
		packageName = paramString1;
		extra = paramString2;
	}

	/**
	 * @see Runnable
	 */
	@Override
	public final void run() {
		ActivityStartupHandler.blockActivity(owner.context, packageName, extra, false);
	}

	private final String extra;

	private final String packageName;

	final ActivityStartupHandler owner;
}
