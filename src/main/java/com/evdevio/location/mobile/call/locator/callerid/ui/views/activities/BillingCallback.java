/*
 * Handles purchase results on the settings screen: only the "remove_ads" product counts, its state
 * goes into the preference store, and the button is hidden on a purchase.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

import com.billing.helper.BillingHelper;

import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;

/** Stores whether "remove_ads" is owned as the premium flag; once owned, the button goes. */
public class BillingCallback implements BillingHelper.BillingListener {
    private final ActivitySettings activity;

    public BillingCallback(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResult(String sku, boolean purchased) {
        if ("remove_ads".equals(sku)) {
            // Both true and false are written, so a result saying the product isn't owned clears
            // an earlier premium flag.
            PreferenceStore.getInstance(activity).put("is_premium", purchased);
            // The layout is only ever hidden here; a false result leaves its current visibility
            // unchanged.
            if (purchased) {
                activity.removeAdsLayout.setVisibility(View.GONE);
            }
        }
    }
}
