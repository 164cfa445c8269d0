/*
 * Handles purchase results on the main screen, writing the "remove_ads" owned state into the
 * shared premium flag.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import com.billing.helper.BillingHelper;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;

/** Stores the "remove_ads" purchase state as the premium flag. */
public class PurchaseListener implements BillingHelper.BillingListener {
    private final ActivityMain activity;

    public PurchaseListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResult(String sku, boolean purchased) {
        if ("remove_ads".equals(sku)) {
            // A false result is written too, so the flag tracks the current owned state.
            PreferenceStore.getInstance(activity).put("is_premium", purchased);
        }
    }
}
