/*
 * The main menu's interstitial handling; when its ad closes it sets the app-wide interstitialShown
 * flag, not the adShown flag.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;

/** The main menu's interstitial: a closed ad counts as shown. */
public class InterstitialListener implements AdLoader.AdListener {
    private final ActivityMain activity;

    public InterstitialListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The flag lives on the AppConfig singleton, so other screens can read it.
        AppConfig.getInstance().interstitialShown = true;
    }
}
