/*
 * Callback run once the search bar's reveal animation ends, getting the revealed view.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.view.View;

/** Runs when the search bar's reveal animation ends. */
public interface SearchBarCallback {
    /**
     * SearchRevealListener ignores the returned boolean.
     */
    boolean onAction(View view);
}
