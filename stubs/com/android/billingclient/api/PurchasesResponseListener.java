// Stand-in for Google Play Billing (com.android.billingclient.api.PurchasesResponseListener).
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
