// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient), which no registry serves.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Connects at once; the store offers no product for sale (product queries answer OK with an empty list, a purchase
 * flow answers ITEM_UNAVAILABLE), and the purchases it returns are only those a test recorded in PlayStoreStandIn.
 */
public final class BillingClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored here; the library's client binds to the Play Store app through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always reports OK, where the library reports BILLING_UNAVAILABLE or a similar code
     * when the Play Store can't serve billing.
     */
    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(ok());
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = ready ? ok() : disconnected();
        main.post(() -> listener.onProductDetailsResponse(result, new ArrayList<>()));
    }

    /**
     * The product type in params is ignored, so subs and inapp queries return the same recorded
     * purchases, unlike the library, which returns only purchases of that type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result = ready ? ok() : disconnected();
        main.post(() -> listener.onPurchasesResponse(result, ready ? PlayStoreStandIn.owned() : Collections.<Purchase>emptyList()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "The item is not available for purchase.");
        if (purchasesListener != null) main.post(() -> purchasesListener.onPurchasesUpdated(result, null));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = !ready ? disconnected()
                : PlayStoreStandIn.acknowledge(params.purchaseToken) ? ok()
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
