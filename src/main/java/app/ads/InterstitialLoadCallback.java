package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.example.downloader.adsmanager.ADUnitType;
import com.example.downloader.adsmanager.InterAdPair;

import adsdk.AdsLogger;
import adsdk.InterstitialAdImpl;

import client.AdCallbackBinder;
import client.InterstitialCallbackStub;

import adload.LoadError;

import callbacks.ActionCallback;
import callbacks.ViewCallback;

import interstitial.AdLoadCallback;
import interstitial.InterstitialAd;

/**
 * Handles an interstitial load: attaches the content callback to the loaded ad and hands it on via
 * pairCallback.
 */
public final class InterstitialLoadCallback extends AdLoadCallback {
    public final ActionCallback loadFailCallback;
    public final ActionCallback dismissCallback;
    public final ViewCallback pairCallback;
    public final boolean showOnLoad;
    public final Context context;
    public final ADUnitType adUnitType;

    public InterstitialLoadCallback(Context context,
                                    ADUnitType adUnitType,
                                    ActionCallback failCallback,
                                    ActionCallback dismissCallback,
                                    ViewCallback pairCallback,
                                    boolean showOnLoad) {
        this.loadFailCallback = failCallback;
        this.pairCallback = pairCallback;
        this.showOnLoad = showOnLoad;
        this.context = context;
        this.dismissCallback = dismissCallback;
        this.adUnitType = adUnitType;
    }

    /**
     * Assumes the loaded object is an InterstitialAdImpl; any other type throws ClassCastException
     * on the cast below.
     */
    @Override
    public void onAdLoaded(Object loaded) {
        InterstitialAd ad = (InterstitialAd) loaded;
        // The fail and dismiss callbacks are passed in the content callback's own order: dismiss
        // first, then fail.
        InterstitialContentCallback callback = new InterstitialContentCallback(context,
                adUnitType,
                dismissCallback,
                loadFailCallback,
                pairCallback,
                showOnLoad);
        InterstitialAdImpl adImpl = (InterstitialAdImpl) ad;
        try {
            AdCallbackBinder binder = adImpl.binder;
            // With no binder the content callback is never attached, so dismiss and show events
            // are not reported.
            if (binder != null) {
                binder.setContentCallback(new InterstitialCallbackStub(callback));
            }
        } catch (RemoteException e) {
            AdsLogger.logRemoteError(e);
        }
        if (pairCallback!= null){
            pairCallback.onResult(new InterAdPair(ad));
        }
    }
    @Override
    public void onAdFailedToLoad(LoadError error) {

        if (loadFailCallback != null) {
            loadFailCallback.onAction();
        }

        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.e("onAdFailedToLoad", String.valueOf((String) error.message));
    }
}
