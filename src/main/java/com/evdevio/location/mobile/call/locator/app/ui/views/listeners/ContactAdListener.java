/*
 * A NativeAdListener subclass with no behaviour of its own; every constructor argument goes
 * straight to the parent constructor.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.NativeAdListener;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

/** The contact details screen's native ad slot. */
public class ContactAdListener extends NativeAdListener {
    /**
     * Loading, shimmer and container handling all come from NativeAdListener.
     */
    public ContactAdListener(Activity activity, ShimmerLayout shimmerLayout, FrameLayout container) {
        super(activity, shimmerLayout, container);
    }
}
