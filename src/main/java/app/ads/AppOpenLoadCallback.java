/*
 * Receives app-open ad load results for an AppOpenManager: on success it stores the ad and its
 * load time in epoch milliseconds, and on failure it only logs.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.example.downloader.adsmanager.AppOpenManager;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    // Receives the loaded app open ad
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.loadTime = (new Date()).getTime();
        Log.i("AppOpenManager", "onAdLoaded: ");
    }

    // Receives the load failure
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load leaves appOpenAd and loadTime unchanged.
        Log.i("AppOpenManager", "onAdFailedToLoad: " + loadAdError);

    }
}
