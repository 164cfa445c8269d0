/*
 * Shared interstitial handling for a screen: when the ad closes, the app-wide adShown flag is set.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.app.Activity;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;

/** Interstitial events of a screen: a closed ad counts as shown. */
public class InterstitialAdListener implements AdLoader.AdListener {
    private final Activity activity;

    public InterstitialAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The flag lives on the AppConfig singleton, so it stays set across screens.
        AppConfig.getInstance().adShown = true;
    }
}
