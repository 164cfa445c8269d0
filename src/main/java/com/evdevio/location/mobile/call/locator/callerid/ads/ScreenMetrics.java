/*
 * Plain mutable holder of a width and height, both starting at zero.
 */
package com.evdevio.location.mobile.call.locator.callerid.ads;

/** Screen size in pixels. */
public class ScreenMetrics {
    public int width;
    public int height;
}
