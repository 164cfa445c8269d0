/*
 * Shows an app-open ad when the whole process returns to the foreground. The constructor registers
 * the manager both for per-activity callbacks, which track currentActivity, and as a
 * ProcessLifecycleOwner observer whose ON_START runs onStart. onStart checks ad-free state, a
 * config switch and two stored flags. It then either shows the cached appOpenAd over a
 * MainActivity or calls loadAd, which passes an AppOpenLoadCallback built around this manager to
 * AppOpenAd.load.
 */
package com.example.downloader.adsmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdsConfig;
import app.ads.AppOpenContentCallback;
import app.ads.AppOpenLoadCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.example.downloader.DownloaderApp;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.activities.SplashActivity;
import com.evdevio.location.mobile.call.locator.callerid.R;

import java.util.Date;

import app.extensions.PrefsStore;

import util.ViewFinder;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public Activity currentActivity;
    public final DownloaderApp application;
    public AppOpenAd appOpenAd;
    public final String adUnitId;
    public boolean isShowingAd;
    public long loadTime;
    public AppOpenLoadCallback loadCallback;

    public AppOpenManager(DownloaderApp app) {
        this.application = app;
        String string = app.getString(R.string.ad_app_open);
        this.adUnitId = string;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final boolean isAdAvailable() {
        // An ad counts as usable only for 14,400,000 ms, which is 4 hours, after loadTime; an ad
        // loaded 5 hours ago is rejected, so onStart falls through to loadAd.
        return (this.appOpenAd != null) && (new Date().getTime() - this.loadTime < 14400000L);
    }

    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new AppOpenLoadCallback(this);
        AdRequest request = new AdRequest.Builder().build();
        try {
            DownloaderApp downloaderApp = this.application;
            String str = this.adUnitId;
            AppOpenLoadCallback callback = this.loadCallback;
            AppOpenAd.load(downloaderApp, str, request, callback);
        } catch (Exception e) {
            // Exceptions thrown synchronously by load are only logged, so the caller continues
            // without an ad.
            Log.e("jolan", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Once a SplashActivity is stored, a later create, start or resume does not replace it;
        // only pause, stop or destroy clear it to null and let the next activity in.
        if (!(this.currentActivity instanceof SplashActivity)) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any activity being paused, stopped or destroyed clears the reference, whichever activity
        // it was, so a stale activity is not held for showing.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (!(this.currentActivity instanceof SplashActivity)) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!(this.currentActivity instanceof SplashActivity)) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (ViewFinder.isAdFree(this.application)) {
            return;
        }
        if (AdsConfig.appOpenEnabled) {
            DownloaderApp application = this.application;
            // These gates return silently without loading, so nothing is fetched for ad-free
            // users, when app-open is disabled, or while these checks fail.
            if (!PrefsStore.getInstance(application).getBoolean("INTER_AD_SHOWING", false) && ViewFinder.canShowAds(application)) {
                // A true IS_OUTSIDE flag suppresses exactly one foreground event: the else branch
                // resets it to false, so the next ON_START proceeds normally.
                if (!PrefsStore.getInstance(application).getBoolean("IS_OUTSIDE", false)) {
                    Log.i("AppOpenManager", "showAdIfAvailable: is outside " + PrefsStore.getInstance(application).getBoolean("IS_OUTSIDE", false));
                    // If isShowingAd is true the else branch calls loadAd, which returns at once
                    // while the cached ad is still fresh.
                    if (!this.isShowingAd && isAdAvailable()) {
                        AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);
                        AppOpenAd openAd = this.appOpenAd;
                        if (openAd != null) {
                            openAd.setFullScreenContentCallback(fullScreenContentCallback);
                        }
                        Activity activity = this.currentActivity;
                        // The ad is shown only over MainActivity; with any other activity, or
                        // none, the cached ad stays for a later start.
                        if (activity != null && (activity instanceof MainActivity) && openAd != null) {
                            openAd.show(activity);
                        }
                    } else {
                        try {
                            loadAd();
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    ViewFinder.setOutside(application, false);
                }
            }
        }
    }
}
