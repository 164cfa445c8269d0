/*
 * Tracks an app-open ad's full-screen lifecycle on its AppOpenManager, mirroring the showing state
 * in both isShowingAd and the stored AOA_SHOWING flag.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.example.downloader.adsmanager.AppOpenManager;

import app.extensions.PrefsStore;

public final class AppOpenContentCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    // Ad dismissed: clear it and load the next one
    @Override
    public void onAdDismissedFullScreenContent() {
        // The shown ad is dropped before loadAd so the manager can fetch a new one; any exception
        // from loading is caught so dismissal still completes.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        PrefsStore.getInstance(manager.application).putBoolean("AOA_SHOWING", false);
        try {
            manager.loadAd();
        }catch (Exception e){}
    }

    // Ad shown
    @Override
    public void onAdShowedFullScreenContent() {
        PrefsStore.getInstance(manager.application).putBoolean("AOA_SHOWING", true);
        manager.isShowingAd = true;

    }
}
