/*
 * Both callbacks act only on the two ShimmerLayouts; the Activity passed to the constructor is not
 * kept.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.app.Activity;
import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

/** The area-code screen's native ad: both shimmers stop; with no ad they are hidden. */
public class AreaCodeAdListener implements AdLoader.AdListener {
    private final ShimmerLayout shimmerLayout;
    private final ShimmerLayout shimmerLayout2;

    public AreaCodeAdListener(Activity activity, ShimmerLayout shimmerLayout, ShimmerLayout shimmerLayout2) {
        this.shimmerLayout = shimmerLayout;
        this.shimmerLayout2 = shimmerLayout2;
    }

    @Override
    public void onAdLoaded() {
        // Both shimmers must be non-null, because they are used without checks.
        shimmerLayout.stopShimmer();
        shimmerLayout2.stopShimmer();
    }

    @Override
    public void onAdFailedToLoad() {
        // On failure the success path runs first to stop both shimmers, then both are set to GONE,
        // so a failed slot takes no space.
        onAdLoaded();
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout2.setVisibility(View.GONE);
    }
}
