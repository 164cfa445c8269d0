/*
 * Manages one native ad slot: a shimmer placeholder runs while loading, and the ad's outcome
 * decides what replaces it.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

/** A screen's native ad slot: the shimmer stops, and the slot is hidden when no ad comes. */
public class NativeAdListener implements AdLoader.AdListener {
    private final Activity activity;
    /**
     * Placeholder animation that plays in the slot until the ad outcome is known.
     */
    private final ShimmerLayout shimmerLayout;
    /**
     * Frame that holds the loaded ad view; it is made visible only on success.
     */
    private final FrameLayout container;

    public NativeAdListener(Activity activity, ShimmerLayout shimmerLayout, FrameLayout container) {
        this.activity = activity;
        this.shimmerLayout = shimmerLayout;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // Stopping the animation before hiding the view keeps it from running while unseen.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        // The container is shown explicitly, so it can start out hidden behind the shimmer.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        // On failure the shimmer and the container are both gone, so the slot takes no space.
        container.setVisibility(View.GONE);
    }
}
