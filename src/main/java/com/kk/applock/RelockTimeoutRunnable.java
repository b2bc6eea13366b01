/*
 * When a package's relock countdown expires, removes the package from the owner's tempAllowedPkgs,
 * ending its temporary pass; AppLockReceiver posts one per passed package.
 */
package com.kk.applock;

/**
 * @see Runnable
 */
final class RelockTimeoutRunnable implements Runnable {
    @SuppressWarnings("synthetic-access")
	public RelockTimeoutRunnable(ActivityStartupHandler owner, String packageName) {
		this.owner = owner;
        this.packageName = packageName;
    }

	/**
	 * @see Runnable
	 */
    @Override
    public final void run() {
    	String.format("Lock timeout Expires: %s", new Object[] { packageName });
    	owner.tempAllowedPkgs.remove(packageName);
    }

    private String packageName;

	final ActivityStartupHandler owner;
}
