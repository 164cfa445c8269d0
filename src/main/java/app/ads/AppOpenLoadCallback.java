package app.ads;

import android.util.Log;

import adload.LoadError;

import adsdk.AppOpenAd;

import com.bumptech.glide.c_2;
import com.example.downloader.adsmanager.AppOpenManager;

import java.util.Date;

/**
 * Callback for loading an app open ad; it writes the result straight into the manager's public
 * fields.
 */
public final class AppOpenLoadCallback extends c_2 {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    // Receives the loaded app open ad
    @Override
    public void n(Object o) {
        AppOpenAd ad = (AppOpenAd) o;
        manager.appOpenAd = ad;
        // The load timestamp lets the manager judge how old the cached ad is.
        manager.loadTime = (new Date()).getTime();
        Log.i("AppOpenManager", "onAdLoaded: ");
    }

    // Receives the load failure
    @Override
    public void m(LoadError loadAdError) {
        Log.i("AppOpenManager", "onAdFailedToLoad: " + loadAdError);

    }
}
