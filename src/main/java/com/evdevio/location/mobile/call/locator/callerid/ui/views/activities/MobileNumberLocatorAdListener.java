/*
 * Handles the locator screen's native ad: only a failed load has an effect, hiding the menu layout
 * that holds the ad.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;

/** The locator screen's native ad: its menu row (the ad slot) is hidden when no ad comes. */
public class MobileNumberLocatorAdListener implements AdLoader.AdListener {
    private final ActivityMobileNumberLocator activity;

    public MobileNumberLocatorAdListener(ActivityMobileNumberLocator activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad() {
        // A loaded ad changes nothing, so the layout keeps its existing visibility.
        activity.layoutMenu.setVisibility(android.view.View.GONE);
    }
}
