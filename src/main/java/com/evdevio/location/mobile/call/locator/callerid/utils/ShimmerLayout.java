/*
 * A ShimmerFrameLayout whose two constructors pass straight through to the library and whose c()
 * starts the shimmer animation by calling startShimmer.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The loading shimmer over an ad slot; c() is startShimmer under its R8 name. */
public class ShimmerLayout extends ShimmerFrameLayout {
    public ShimmerLayout(Context context) {
        super(context);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void c() {
        startShimmer();
    }
}
