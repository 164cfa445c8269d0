/*
 * Feeds the after-call overlay's native ad slot from an AdLoader callback. When an ad arrives, the
 * shimmer placeholder stops and disappears, and the service's loader fills the container. When no
 * ad comes, the shimmer stops and the service's whole ad row is hidden. It reads adLoader and
 * adLayout straight off the service, so both must already be set when the load ends.
 */
package com.evdevio.location.mobile.call.locator.callerid.overlay;

import android.view.View;
import android.widget.FrameLayout;

import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

/** The after-call overlay's native ad: shown when it arrives, the ad row hidden when none comes. */
public class AfterCallAdListener implements AdLoader.AdListener {
    private final AfterCallNotifierService service;
    private final ShimmerLayout shimmerLayout;
    private final FrameLayout container;

    public AfterCallAdListener(AfterCallNotifierService service, ShimmerLayout shimmerLayout, FrameLayout container) {
        this.service = service;
        this.shimmerLayout = shimmerLayout;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        service.adLoader.inflateInto(container);
    }

    @Override
    public void onAdFailedToLoad() {
        shimmerLayout.stopShimmer();
        service.adLayout.setVisibility(View.GONE);
    }
}
