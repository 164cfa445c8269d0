/*
 * Holds the intent action string for dismissing the call notifier; never instantiated.
 */
package com.evdevio.location.mobile.call.locator.callerid.common;

public final class Constants {
    public static final String ACTION_DISMISS_CALL_NOTIFIER = "com.evdevio.location.mobile.call.locator.callerid.ACTION_DISMISS_CALL_NOTIFIER";

    private Constants() {
    }
}
