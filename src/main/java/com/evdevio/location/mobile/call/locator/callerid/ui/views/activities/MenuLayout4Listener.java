/*
 * Starts the "remove_ads" purchase through the main screen's billing helper when the menu row is
 * tapped.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

/** The "remove ads" row: starts the purchase. */
public class MenuLayout4Listener implements View.OnClickListener {
    private final ActivityMain activity;

    public MenuLayout4Listener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result comes back through the billing listener, not here.
        activity.billingHelper.launchPurchase(activity, "remove_ads");
    }
}
