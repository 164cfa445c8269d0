// Stand-in for the app maker's in-house Play Billing helper: no store; every product answers
// unpaid. Only a test's own call to setPurchasedForTest may make a product owned.
package com.billing.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> owned = new HashSet<>();
    protected final ArrayList<String> skus;
    protected BillingListener listener;

    public interface BillingListener {
        void onPurchaseResult(String sku, boolean purchased);
    }

    public BillingHelper(Activity activity, ArrayList<String> skus) {
        this.skus = skus;
    }

    public static void setPurchasedForTest(String sku, boolean purchased) {
        if (purchased) owned.add(sku); else owned.remove(sku);
    }

    /** Sets the listener and reports the owned state of each product. */
    public void setListener(BillingListener listener) {
        this.listener = listener;
        for (String sku : skus) {
            listener.onPurchaseResult(sku, owned.contains(sku));
        }
    }

    /** There is no store to buy from: the purchase is reported as not made. */
    public void launchPurchase(Activity activity, String sku) {
        if (listener != null) {
            listener.onPurchaseResult(sku, owned.contains(sku));
        }
    }
}
