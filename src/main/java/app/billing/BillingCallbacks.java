/*
 * Receives the purchases that the store's purchase listener delivers, with one call per purchase
 * in each update.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

/**
 * The screen BillingManager reports to (SubscriptionActivity): each purchase the store returns goes to handlePurchase.
 */
public interface BillingCallbacks {
    void handlePurchase(Purchase purchase);
}
