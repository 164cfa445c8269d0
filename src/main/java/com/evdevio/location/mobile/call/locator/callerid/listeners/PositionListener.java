/*
 * One-method callback that receives the chosen position code as an int.
 */
package com.evdevio.location.mobile.call.locator.callerid.listeners;

/** The notification position picked in PositionDialog: 1200 top, 1201 centre, 1202 bottom. */
public interface PositionListener {
    void onPositionSelected(int notificationPosition);
}
