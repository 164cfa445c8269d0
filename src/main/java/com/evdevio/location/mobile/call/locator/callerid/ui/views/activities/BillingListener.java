/*
 * Handles purchase results during the splash screen, writing the "remove_ads" owned state into the
 * shared premium flag; results for other products are ignored.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import com.billing.helper.BillingHelper;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;

/** Stores whether "remove_ads" is owned as the premium flag. */
public class BillingListener implements BillingHelper.BillingListener {
    private final ActivitySplash activity;

    public BillingListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResult(String sku, boolean purchased) {
        if ("remove_ads".equals(sku)) {
            // A false result is stored too, so the flag follows the current owned state.
            PreferenceStore.getInstance(activity).put("is_premium", purchased);
        }
    }
}
