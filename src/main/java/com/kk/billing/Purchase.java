/*
 * Holds the SKU of one owned item, fixed at construction.
 */
package com.kk.billing;

/** An item the user owns. */
public class Purchase {
	String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() { return sku; }
}
