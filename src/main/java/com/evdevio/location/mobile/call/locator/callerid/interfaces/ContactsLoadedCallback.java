/*
 * One-method callback with no arguments or result; implementers get only the signal itself.
 */
package com.evdevio.location.mobile.call.locator.callerid.interfaces;

public interface ContactsLoadedCallback {
    void onContactsLoaded();
}
