/*
 * Callback that hands back the query's IabResult together with the resulting Inventory.
 */
package com.kk.billing;

/** Called when the inventory query finishes. The inventory is null when the result is a failure. */
public interface InventoryListener {
	public void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
