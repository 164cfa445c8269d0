// Part of the Google Play Billing stand-in: the store's record of what this user owns. It starts unpaid; only a test's
// own call to recordPurchase makes a product owned.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStoreStandIn {
    private static final List<Purchase> owned = new ArrayList<>();
    private static int tokens;

    private PlayStoreStandIn() {
    }

    /** For tests only: the user has bought productId outside the app (a purchase to be restored and acknowledged). */
    public static synchronized Purchase recordPurchase(String productId) {
        Purchase purchase = new Purchase(productId, "stand-in-token-" + (++tokens));
        owned.add(purchase);
        return purchase;
    }

    /** For tests only: forget every purchase. */
    public static synchronized void clear() {
        owned.clear();
    }

    static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned);
    }

    static synchronized boolean acknowledge(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) {
                p.acknowledged = true;
                return true;
            }
        }
        return false;
    }
}
