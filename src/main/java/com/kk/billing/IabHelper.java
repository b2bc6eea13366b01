/*
 * Wraps static calls to InAppBillingService keyed by this app's package name and turns their int
 * responses into IabResult objects for listeners. startSetup must succeed before
 * queryInventoryAsync is called, because that method checks setupDone.
 */
package com.kk.billing;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

/**
 * Talks to the app store's billing service: setup, the inventory of owned items and purchases.
 * Each call reports to its listener before it returns.
 */
public class IabHelper {
	final Context context;
	boolean setupDone = false;

	public IabHelper(Context ctx) {
		// Keeps the application context, so the helper holds no reference to an activity.
		context = ctx.getApplicationContext();
	}

	/** Asks the store whether billing is supported. Response 3 means billing is unavailable. */
	public void startSetup(IabSetupListener listener) {
		int response = InAppBillingService.isBillingSupported(context.getPackageName());
		// Any response other than 0 leaves setupDone false, including a repeat call that fails
		// after an earlier success.
		setupDone = response == 0;
		listener.onSetupFinished(new IabResult(response,
				setupDone ? "Setup successful." : "Billing service unavailable on device."));
	}

	/**
	 * Reads the items the user owns.
	 *
	 * @throws IllegalStateException if the setup has not succeeded
	 */
	public void queryInventoryAsync(InventoryListener listener) throws IabException {
		if (!setupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: queryInventory");
		Inventory inventory = new Inventory();
		// Each returned sku becomes one Purchase; an empty result still reports success, with an
		// empty inventory.
		for (String sku : InAppBillingService.getPurchases(context.getPackageName())) {
			inventory.addPurchase(new Purchase(sku));
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	/** Asks the store to sell the given item. */
	public void launchPurchaseFlow(String sku, PurchaseListener listener) {
		int response = InAppBillingService.buy(context.getPackageName(), sku);
		if (response != 0) {
			// On failure the listener gets a null Purchase, so it must check the result before
			// using the purchase.
			listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
			return;
		}
		listener.onPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
	}
}
