/*
 * Passes the activity, shimmer placeholder and ad container to the activities' NativeAdListener
 * and adds nothing, so both packages share one implementation.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.components.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

/** The same native ad slot listener as the activities' one, under its other package. */
public class NativeAdListener extends com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.NativeAdListener {
    public NativeAdListener(Activity activity, ShimmerLayout shimmerLayout, FrameLayout container) {
        super(activity, shimmerLayout, container);
    }
}
