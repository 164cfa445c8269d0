/*
 * Gives the contacts screen the shared interstitial handling, so closing an ad there marks it as
 * shown.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.app.Activity;

/** The contacts screen's interstitial events. */
public class AdHelper extends InterstitialAdListener {
    public AdHelper(Activity activity) {
        super(activity);
    }
}
