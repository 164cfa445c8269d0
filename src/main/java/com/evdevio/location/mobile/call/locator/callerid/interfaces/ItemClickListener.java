/*
 * One-method callback that passes a single int item id to the implementer.
 */
package com.evdevio.location.mobile.call.locator.callerid.interfaces;

public interface ItemClickListener {
    void onItemClick(int itemId);
}
