/*
 * Adds nothing to its parent class; the only constructor passes the activity straight up, so all
 * behaviour is inherited.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.app.Activity;

/** The same interstitial listener as the activities' one, under its other package. */
public class InterstitialAdListener extends com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.InterstitialAdListener {
    public InterstitialAdListener(Activity activity) {
        super(activity);
    }
}
