/*
 * Holds the PhoneNumberLocatorApplication it is constructed with; the class declares nothing
 * besides its constructor.
 */
package com.evdevio.location.mobile.call.locator.callerid;

/** Ad events of the splash native loader; a failed load leaves the preloaded list as it is. */
public class SplashAdListener {
    private final PhoneNumberLocatorApplication application;

    public SplashAdListener(PhoneNumberLocatorApplication application) {
        this.application = application;
    }
}
