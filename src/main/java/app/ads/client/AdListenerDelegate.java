/*
 * Forwards ad lifecycle callbacks from a BannerAdManager to whichever listener is currently in
 * delegate. Each callback reads and calls that listener while holding lock, so swapping delegate
 * cannot race with a callback. On load and on load failure it first asks the owner's adManager, if
 * one exists, for its response info and passes it to the owner's adResponseHolder. The holder is
 * therefore updated before the app's listener hears the result. A RemoteException while reading
 * the response info is logged, and the holder then receives null.
 */
package app.ads.client;

import android.os.RemoteException;

import adsapi.AdCallbacks;
import adsapi.LoadError;
import adsinternal.AdsLog;
import app.di.DialogAdLoadingBinding;

public final class AdListenerDelegate extends AdCallbacks {
    /**
     * Target listener. While it is null, every callback is dropped. Readers always hold lock, so
     * writers should hold it too.
     */
    public AdCallbacks delegate;
    /**
     * Guards only delegate. The response-info updates in onAdLoaded and onAdFailedToLoad run
     * outside it.
     */
    public final Object lock = new Object();
    public final BannerAdManager owner;

    public AdListenerDelegate(BannerAdManager bannerAdManager) {
        this.owner = bannerAdManager;
    }

    @Override
    public final void onAdClicked() {
        synchronized (this.lock) {
            AdCallbacks listener = this.delegate;
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    @Override
    public final void onAdClosed() {
        synchronized (this.lock) {
            AdCallbacks listener = this.delegate;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadError adError) {
        BannerAdManager bannerAdManager = this.owner;
        // Stays null when there is no adManager yet or the remote call throws, and the holder is
        // then updated with null.
        AdResponseInfo responseInfo = null;
        DialogAdLoadingBinding responseHolder = bannerAdManager.adResponseHolder;
        AdManager adManager = bannerAdManager.adManager;
        if (adManager != null) {
            try {
                responseInfo = adManager.getResponseInfo();
            } catch (RemoteException e) {
                AdsLog.logException(e);
            }
        }
        responseHolder.updateResponseInfo(responseInfo);
        synchronized (this.lock) {
            AdCallbacks listener = this.delegate;
            if (listener != null) {
                listener.onAdFailedToLoad(adError);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        synchronized (this.lock) {
            AdCallbacks listener = this.delegate;
            if (listener != null) {
                listener.onAdImpression();
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        BannerAdManager bannerAdManager = this.owner;
        AdResponseInfo responseInfo = null;
        DialogAdLoadingBinding responseHolder = bannerAdManager.adResponseHolder;
        // Same sequence as onAdFailedToLoad: refresh the holder first, then forward the event
        // under lock.
        AdManager adManager = bannerAdManager.adManager;
        if (adManager != null) {
            try {
                responseInfo = adManager.getResponseInfo();
            } catch (RemoteException e) {
                AdsLog.logException(e);
            }
        }
        responseHolder.updateResponseInfo(responseInfo);
        synchronized (this.lock) {
            AdCallbacks listener = this.delegate;
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public final void onAdOpened() {
        synchronized (this.lock) {
            AdCallbacks listener = this.delegate;
            if (listener != null) {
                listener.onAdOpened();
            }
        }
    }
}
