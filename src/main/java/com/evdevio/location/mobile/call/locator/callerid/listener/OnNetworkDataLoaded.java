/*
 * Callbacks for when a network data load finishes or fails.
 */
package com.evdevio.location.mobile.call.locator.callerid.listener;

public interface OnNetworkDataLoaded {
    void onNetworkDataLoaded();

    void onNetworkDataLoadFailed();
}
