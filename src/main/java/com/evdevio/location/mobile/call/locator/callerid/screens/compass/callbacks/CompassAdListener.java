/*
 * Gives the compass screen its own name for the shared InterstitialAdListener; all behaviour comes
 * from the superclass.
 */
package com.evdevio.location.mobile.call.locator.callerid.screens.compass.callbacks;

import android.app.Activity;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.InterstitialAdListener;

/** The compass screen's interstitial events. */
public class CompassAdListener extends InterstitialAdListener {
    public CompassAdListener(Activity activity) {
        super(activity);
    }
}
