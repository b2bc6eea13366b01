/*
 * Maps each SKU to the user's owned Purchase, keyed by getSku. A second purchase of the same SKU
 * replaces the first, and an unknown SKU gives null.
 */
package com.kk.billing;

import java.util.HashMap;
import java.util.Map;

/** The purchases the user owns, by SKU. */
public class Inventory {
	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	Inventory() {
	}

	/** Returns the purchase of the given SKU, or null if the user does not own it. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addPurchase(Purchase p) {
		purchases.put(p.getSku(), p);
	}
}
