// Stand-in for the Google Play in-app billing service (the app store; there is none on this machine): answers unpaid.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The store side of in-app billing. With no store, billing is unavailable (response 3) and no
 * purchase is owned. Only a test's own call to {@link #addPurchase(String)} gives it a purchase
 * (and so an available store); a buy request is recorded and always answered unavailable.
 */
public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final List<String> ownedSkus = new ArrayList<String>();
    private static String lastBuyRequest;

    private InAppBillingService() {
    }

    /** 0 once a test has given the store a purchase, else 3 (billing unavailable). */
    public static synchronized int isBillingSupported(String packageName) {
        return ownedSkus.isEmpty() ? RESULT_BILLING_UNAVAILABLE : RESULT_OK;
    }

    /** The SKUs the user owns: only those a test gave. */
    public static synchronized List<String> getPurchases(String packageName) {
        return new ArrayList<String>(ownedSkus);
    }

    /** Records the request; nothing can be paid here, so the answer is always 3. */
    public static synchronized int buy(String packageName, String sku) {
        lastBuyRequest = sku;
        return RESULT_BILLING_UNAVAILABLE;
    }

    /** For tests: the user owns this SKU from now on. */
    public static synchronized void addPurchase(String sku) {
        ownedSkus.add(sku);
    }

    /** For tests: the SKU of the last buy request, or null. */
    public static synchronized String getLastBuyRequest() {
        return lastBuyRequest;
    }

    /** For tests: back to no store, no purchase, no request. */
    public static synchronized void reset() {
        ownedSkus.clear();
        lastBuyRequest = null;
    }
}
