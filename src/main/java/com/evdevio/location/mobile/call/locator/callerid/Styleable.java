/*
 * Holds a static alias to the generated R.styleable.RippleBackground attribute array.
 */
package com.evdevio.location.mobile.call.locator.callerid;

/** The RippleBackground attributes, in the index order RippleBackground reads them. */
public final class Styleable {
    public static final int[] RippleBackground = R.styleable.RippleBackground;

    private Styleable() {
    }
}
