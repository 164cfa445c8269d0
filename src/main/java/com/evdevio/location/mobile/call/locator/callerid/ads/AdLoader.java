/*
 * Every load entry point ends in load(), which marks the request and posts onNoFill to the main
 * looper. onNoFill clears loaded and calls onAdFailedToLoad on each listener field that is
 * non-null at that moment. The three-argument constructor starts loading at once; the one-argument
 * one waits for a load call. showAd and its aliases just return loaded, and release or destroy
 * clears every listener so later posts reach nobody.
 */
package com.evdevio.location.mobile.call.locator.callerid.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Loads a native ad into a container, or an interstitial for later show. The screens use it under
 * several names and call shapes. Ads come from the Mobile Ads stand-in, which serves none: each
 * load ends in onAdFailedToLoad on whichever listener field the screen has set by then, and an
 * interstitial is never ready to show.
 */
public class AdLoader {
    /**
     * Callbacks with empty default bodies, so a screen overrides only the ones it needs.
     */
    public interface AdListener {
        default void onAdLoaded() {
        }

        default void onAdFailedToLoad() {
        }

        default void onAdClosed() {
        }
    }

    public final Context context;
    public int layoutResId;
    public ViewGroup adContainer;
    public ViewGroup container;
    public AdNetwork adNetwork;
    public AdType adType;
    public boolean preload;
    public boolean adRequested;
    public boolean loaded;
    public AdListener adLoadListener;
    public AdListener loadListener;
    public AdListener listener;
    public AdListener nativeAdListener;
    public AdListener adListener;
    public AdListener callback;

    public AdLoader(Context context) {
        this.context = context;
    }

    /**
     * Stores the listener and type, then loads immediately; the posted failure therefore reaches
     * this listener.
     */
    public AdLoader(Context context, AdListener listener, AdType adType) {
        this.context = context;
        this.listener = listener;
        this.adType = adType;
        load();
    }

    public void loadAd() {
        load();
    }

    public void loadAd(ViewGroup container, int layoutResId, AdNetwork adNetwork) {
        load(container, layoutResId, adNetwork);
    }

    public void loadInto(ViewGroup container, int layoutResId, AdNetwork adNetwork) {
        load(container, layoutResId, adNetwork);
    }

    public void loadNativeAd(ViewGroup container, int layoutResId, AdNetwork adNetwork) {
        load(container, layoutResId, adNetwork);
    }

    /**
     * Sets both container and adContainer to the same group, so code reading either name sees it.
     */
    public void load(ViewGroup container, int layoutResId, AdNetwork adNetwork) {
        this.container = container;
        this.adContainer = container;
        this.layoutResId = layoutResId;
        this.adNetwork = adNetwork;
        load();
    }

    /** Requests the ad; the answer comes on the main thread, after the caller has set its listener. */
    public void load() {
        adRequested = true;
        // Posting rather than calling directly lets a caller assign listener fields after load
        // returns: new AdLoader(ctx).loadAd() followed by setting listener still gets the failure,
        // on the main thread's next turn.
        new Handler(Looper.getMainLooper()).post(this::onNoFill);
    }

    private void onNoFill() {
        loaded = false;
        // All six fields are checked, so one listener placed in two fields is told twice.
        for (AdListener l : new AdListener[]{adLoadListener, loadListener, listener, nativeAdListener, adListener, callback}) {
            if (l != null) {
                l.onAdFailedToLoad();
            }
        }
    }

    /** Fills the container with the ad layout; called when an ad has arrived. */
    public void inflateInto(ViewGroup target) {
        // Does nothing for a null target or while no layout id is set, as after either constructor
        // before a container load.
        if (target != null && layoutResId != 0) {
            target.removeAllViews();
            LayoutInflater.from(context).inflate(layoutResId, target, true);
        }
    }

    /** Shows the interstitial if one is loaded; returns whether it was shown. */
    public boolean showAd() {
        return loaded;
    }

    public void show() {
        showAd();
    }

    public void showInterstitial() {
        showAd();
    }

    public void release() {
        // Clears every listener; a failure already posted then finds them all null and notifies no
        // one.
        adLoadListener = loadListener = listener = nativeAdListener = adListener = callback = null;
    }

    public void destroy() {
        release();
    }
}
