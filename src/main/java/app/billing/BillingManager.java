/*
 * Wraps one BillingClient for one activity. The constructor builds the client and starts
 * connecting, and only a successful setup triggers the product and purchase queries, so nothing is
 * queried before the connection is ready. Query results arrive asynchronously at
 * BillingResponseHandler instances tagged with a kind, while purchases from a completed flow go
 * straight to callbacks.handlePurchase. After endConnection the client cannot be used again.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The Play Billing side of the subscription screen: connects, loads the lifetime product and the two subscriptions
 * (BillingResponseHandler 0 and 1), restores owned purchases (2 and 3) and launches purchase flows. readyState turns
 * true once a purchase made the user premium.
 */
public final class BillingManager {
    /**
     * This flow is static, so it outlives any single manager and any screen can observe it. It
     * starts as false.
     */
    public static final MutableStateFlow<Boolean> readyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final Activity activity;
    public final BillingCallbacks callbacks;
    public final BillingClient billingClient;
    public final String lifetimeSku;
    public final List<String> subscriptionSkus;

    public BillingManager(Activity activity, BillingCallbacks callbacks, String lifetimeSku, List<String> subscriptionSkus) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.lifetimeSku = lifetimeSku;
        this.subscriptionSkus = subscriptionSkus;
        // The purchases listener receives the results of launched flows. Only an OK result with a
        // non-null list is forwarded, so a cancelled or failed flow reaches no callback.
        // enablePendingPurchases allows purchases that are still awaiting payment to be delivered
        // in a pending state.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener((result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) callbacks.handlePurchase(purchase);
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Products and purchases are queried only after an OK setup. Any other response
                // code runs neither query.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProducts();
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Makes two queries because all products in one query must share a type. The lifetime product
     * is queried as INAPP (kind 0) and the subscriptions as SUBS (kind 1). The two answers can
     * arrive in either order.
     */
    public void queryProducts() {
        billingClient.queryProductDetailsAsync(products(Collections.singletonList(lifetimeSku), BillingClient.ProductType.INAPP),
                new BillingResponseHandler(this, 0));
        billingClient.queryProductDetailsAsync(products(subscriptionSkus, BillingClient.ProductType.SUBS),
                new BillingResponseHandler(this, 1));
    }

    /**
     * Owned purchases are also fetched per type, INAPP as kind 2 and SUBS as kind 3. This is how
     * purchases made earlier are reported again after the app restarts.
     */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new BillingResponseHandler(this, 2));
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                new BillingResponseHandler(this, 3));
    }

    /**
     * Builds one Product entry per id. For example, two subscription ids give a SUBS query with
     * two entries.
     */
    private static QueryProductDetailsParams products(List<String> ids, String type) {
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        for (String id : ids) {
            list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(list).build();
    }

    /** A subscription is bought with the offer token of its first offer. */
    public void launchProductFlow(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // An in-app product has no subscription offers, so no token is set and it launches as a
        // one-time purchase. For example, a subscription with offers [A, B] is bought with A's
        // token.
        if (offers != null && !offers.isEmpty()) params.setOfferToken(offers.get(0).getOfferToken());
        launchBillingFlow2(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
    }

    /**
     * The flow runs on the given activity, which may differ from the one the manager was built
     * with. The purchase result arrives later through the purchases listener, not as a return
     * value.
     */
    public void launchBillingFlow2(Activity activity, BillingFlowParams params) {
        billingClient.launchBillingFlow(activity, params);
    }

    public void endConnection() {
        billingClient.endConnection();
    }
}
