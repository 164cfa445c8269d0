/*
 * Native slot names passed with a container to AdLoader's load calls.
 */
package com.evdevio.location.mobile.call.locator.callerid.ads;

/** The native ad slots. */
public enum AdNetwork {
    ADJUST_NATIVE_AM, MM_NATIVE_AM, EXIT_NATIVE_AM
}
