/*
 * Callback for the end of a purchase flow, with its result.
 */
package com.kk.billing;

/** Called when a purchase flow finishes. The purchase is null when the result is a failure. */
public interface PurchaseListener {
	public void onPurchaseFinished(IabResult result, Purchase purchase);
}
