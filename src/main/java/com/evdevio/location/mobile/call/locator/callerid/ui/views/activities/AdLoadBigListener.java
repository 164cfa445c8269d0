/*
 * Gives a screen's native ad slot the shared handling: the shimmer stops, and the slot stays only
 * when an ad arrives.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

/** A screen's native ad slot. */
public class AdLoadBigListener extends NativeAdListener {
    /**
     * Hands all three views to NativeAdListener, which keeps them and works them on each ad event.
     */
    public AdLoadBigListener(Activity activity, ShimmerLayout shimmerLayout, FrameLayout container) {
        super(activity, shimmerLayout, container);
    }
}
