/*
 * Interstitial slot names given to AdLoader's three-argument constructor.
 */
package com.evdevio.location.mobile.call.locator.callerid.ads;

/** The full-screen ad slots. */
public enum AdType {
    MM_INTER_AM
}
