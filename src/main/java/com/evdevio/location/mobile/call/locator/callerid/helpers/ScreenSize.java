package com.evdevio.location.mobile.call.locator.callerid.helpers;

import com.evdevio.location.mobile.call.locator.callerid.ads.ScreenMetrics;

/** Screen size in pixels, as oo1.a(WindowManager) returns it. */
public class ScreenSize extends ScreenMetrics {
}
