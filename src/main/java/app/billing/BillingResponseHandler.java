/*
 * Receives Google Play Billing callbacks and copies product prices, free-trial lengths and
 * purchases into the SubscriptionActivity held as the manager's callbacks. Each instance holds a
 * BillingManager and a fixed type index, and that index picks the branch in both listener methods.
 * For product details, type 0 reads one-time offers into the lifetime price, and every other type
 * matches subscription products against the yearly and monthly SKUs. For purchases, every type
 * forwards each purchase to handlePurchase. Each price update is followed by a
 * SubscriptionRunnable posted to the UI thread.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.example.downloader.ui.activities.SubscriptionActivity;

import app.ui.SubscriptionRunnable;

import checks.NullChecks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handlery callbacków Google Play Billing — każda instancja trzyma stały indeks typu,
 * który wybiera obsługiwaną gałąź.
 */
public final class BillingResponseHandler
        implements ProductDetailsResponseListener, PurchasesResponseListener {

    /**
     * Branch selector fixed at construction: onProductDetailsResponse treats only 0 specially and
     * onPurchasesResponse treats only 2 specially, and any other value takes the default branch.
     */
    public final int type;
    /**
     * Its callbacks field is read on every response rather than captured at construction.
     */
    public final BillingManager manager;

    public BillingResponseHandler(BillingManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    /**
     * Both branches act only when the response code is 0 (OK); any other code leaves the activity
     * untouched.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult,
                                               List<ProductDetails> arrayList) {
        switch (this.type) {
            case 0: {
                NullChecks.checkParameter("this$0", this.manager);
                NullChecks.checkParameter("billingResult", billingResult);
                if (billingResult.getResponseCode() == 0) {
                    BillingCallbacks listener = this.manager.callbacks;
                    // Assumes the callbacks object is a SubscriptionActivity; any other
                    // implementation makes this cast throw ClassCastException.
                    SubscriptionActivity subscriptionActivity = (SubscriptionActivity) listener;
                    subscriptionActivity.getClass();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        // The field is overwritten for each product, so after the loop it holds
                        // the last product in the list, whether or not that product has a one-time
                        // offer.
                        subscriptionActivity.acknowledgeListener = (ProductDetails) it.next();
                        OneTimePurchaseOfferDetails oneTimePurchaseOffer = subscriptionActivity.acknowledgeListener.getOneTimePurchaseOfferDetails();
                        // Products without a one-time offer, such as subscriptions, are skipped
                        // for pricing.
                        if (oneTimePurchaseOffer != null) {
                            String formattedPrice = oneTimePurchaseOffer.getFormattedPrice();
                            NullChecks.checkExpression("getFormattedPrice(...)", formattedPrice);
                            // Trims a trailing ".00" only when present, e.g. "$19.00" becomes
                            // "$19" while "$19.99" and "19,00 €" stay as they are; with several
                            // one-time products the last one's price wins.
                            subscriptionActivity.lifeTimePrice = kotlin.text.StringsKt.removeSuffix(formattedPrice, ".00");
                            // One UI update is posted per priced product, after the price field
                            // has been set.
                            subscriptionActivity.runOnUiThread(new SubscriptionRunnable(subscriptionActivity, 2));
                        }
                    }
                }
                break;
            }
            default: {
                NullChecks.checkParameter("this$0", this.manager);
                NullChecks.checkParameter("billingResult", billingResult);
                if (billingResult.getResponseCode() == 0) {
                    BillingCallbacks listener2 = this.manager.callbacks;
                    SubscriptionActivity subscriptionActivity2 = (SubscriptionActivity) listener2;
                    subscriptionActivity2.getClass();
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        ProductDetails productDetails = (ProductDetails) it2.next();
                        String productId = productDetails.getProductId();
                        // Products matching neither SKU are ignored; the yearly check comes first,
                        // so if both SKUs were equal only the yearly fields would be filled.
                        if (NullChecks.areEqual(productId, subscriptionActivity2.yearlySku)) {
                            subscriptionActivity2.productDetailsListener = productDetails;
                            List<SubscriptionOfferDetails> list = productDetails.getSubscriptionOfferDetails();
                            if (list != null) {
                                for (SubscriptionOfferDetails productDetailsOffer : list) {
                                    // Only the first pricing phase of each offer is examined;
                                    // later phases of the same offer never affect prices or trial
                                    // lengths.
                                    List phases = productDetailsOffer.getPricingPhases().getPricingPhaseList();
                                    NullChecks.checkExpression("getPricingPhaseList(...)", phases);
                                    PricingPhase pricingPhase = (PricingPhase) phases.get(0);
                                    long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                                    String billingPeriod = pricingPhase.getBillingPeriod();
                                    // A zero price marks a free phase; its ISO 8601 period, e.g.
                                    // "P7D", goes through parsePeriodDays and becomes the yearly
                                    // trial length, with the last such offer winning. An empty
                                    // period is skipped.
                                    if (priceAmountMicros == 0) {
                                        NullChecks.checkNotNull(billingPeriod);
                                        if (!(billingPeriod.length() == 0)) {
                                            int parsePeriodDays = SubscriptionActivity.parsePeriodDays(billingPeriod);
                                            subscriptionActivity2.yearlyTrialDays = parsePeriodDays;
                                        }
                                    }
                                    // Only a first phase with period "P1Y" sets the displayed
                                    // price; e.g. a base plan at "$29.00" gives yearlyPrice "$29".
                                    // A free first phase with a different period leaves the price
                                    // alone.
                                    if (NullChecks.areEqual(billingPeriod, "P1Y")) {
                                        String formattedPrice2 = pricingPhase.getFormattedPrice();
                                        NullChecks.checkExpression("getFormattedPrice(...)", formattedPrice2);
                                        subscriptionActivity2.yearlyPrice = kotlin.text.StringsKt.removeSuffix(formattedPrice2, ".00");
                                        subscriptionActivity2.runOnUiThread(new SubscriptionRunnable(subscriptionActivity2, 3));
                                    }
                                }
                            }
                        } else if (NullChecks.areEqual(productId, subscriptionActivity2.monthlySku)) {
                            // Same steps as the yearly branch, but storing into the monthly fields
                            // and requiring period "P1M" for the price.
                            subscriptionActivity2.monthlyProductDetails = productDetails;
                            List<SubscriptionOfferDetails> list2 = productDetails.getSubscriptionOfferDetails();
                            if (list2 != null) {
                                for (SubscriptionOfferDetails productDetailsOffer2 : list2) {
                                    List phases2 = productDetailsOffer2.getPricingPhases().getPricingPhaseList();
                                    NullChecks.checkExpression("getPricingPhaseList(...)", phases2);
                                    PricingPhase pricingPhase2 = (PricingPhase) phases2.get(0);
                                    long priceAmountMicros2 = pricingPhase2.getPriceAmountMicros();
                                    String billingPeriod2 = pricingPhase2.getBillingPeriod();
                                    // A free first phase, e.g. period "P3D", sets monthlyTrialDays
                                    // through parsePeriodDays; later matching offers overwrite it.
                                    if (priceAmountMicros2 == 0) {
                                        NullChecks.checkNotNull(billingPeriod2);
                                        if (!(billingPeriod2.length() == 0)) {
                                            int parsePeriodDays2 = SubscriptionActivity.parsePeriodDays(billingPeriod2);
                                            subscriptionActivity2.monthlyTrialDays = parsePeriodDays2;
                                        }
                                    }
                                    // A first phase with period "P1M" sets monthlyPrice, e.g.
                                    // "$4.99" unchanged and "$5.00" becoming "$5", then posts
                                    // selector 4.
                                    if (NullChecks.areEqual(billingPeriod2, "P1M")) {
                                        String formattedPrice3 = pricingPhase2.getFormattedPrice();
                                        NullChecks.checkExpression("getFormattedPrice(...)", formattedPrice3);
                                        subscriptionActivity2.monthlyPrice = kotlin.text.StringsKt.removeSuffix(formattedPrice3, ".00");
                                        subscriptionActivity2.runOnUiThread(new SubscriptionRunnable(subscriptionActivity2, 4));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Type 2 and every other type run the same steps: with response code 0 and a non-empty list,
     * each purchase is passed to handlePurchase.
     */
    @Override
    public final void onPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        switch (this.type) {
            case 2: {
                NullChecks.checkParameter("this$0", this.manager);
                NullChecks.checkParameter("result", billingResult);
                NullChecks.checkParameter("purchasesList", list);
                if (billingResult.getResponseCode() == 0) {
                    // Only a successful, non-empty result reaches the activity; an empty list or a
                    // non-zero code makes no call to handlePurchase.
                    if (list.size() > 0) {
                        BillingCallbacks listener = this.manager.callbacks;
                        SubscriptionActivity subscriptionActivity = (SubscriptionActivity) listener;
                        subscriptionActivity.getClass();
                        Iterator it = list.iterator();
                        // Purchases are handed over one at a time in list order, so three
                        // purchases yield three handlePurchase calls.
                        while (it.hasNext()) {
                            Purchase purchase = (Purchase) it.next();
                            subscriptionActivity.handlePurchase(purchase);
                        }
                    } else {
                        BillingCallbacks billingCallbacks = this.manager.callbacks;
                        billingCallbacks.getClass();
                    }
                } else {
                    BillingCallbacks billingCallbacks2 = this.manager.callbacks;
                    billingCallbacks2.getClass();
                }
                break;
            }
            default: {
                NullChecks.checkParameter("this$0", this.manager);
                NullChecks.checkParameter("result", billingResult);
                NullChecks.checkParameter("purchasesList", list);
                if (billingResult.getResponseCode() == 0) {
                    if (list.size() > 0) {
                        BillingCallbacks listener2 = this.manager.callbacks;
                        SubscriptionActivity subscriptionActivity2 = (SubscriptionActivity) listener2;
                        subscriptionActivity2.getClass();
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            // Same per-purchase forwarding as type 2, in list order.
                            subscriptionActivity2.handlePurchase((Purchase) it2.next());
                        }
                    } else {
                        BillingCallbacks billingCallbacks3 = this.manager.callbacks;
                        billingCallbacks3.getClass();
                    }
                } else {
                    BillingCallbacks billingCallbacks4 = this.manager.callbacks;
                    billingCallbacks4.getClass();
                }
                break;
            }
        }
    }
}
