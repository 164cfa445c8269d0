/*
 * Handles the events of a shown interstitial. On dismissal or show failure, it clears the
 * interstitial-showing flag through ViewFinder, runs the matching caller callback if one was
 * given, and, when reshowOnDismiss is set, starts loading another interstitial with the same unit
 * and callbacks. An instance is built by InterstitialLoadCallback once an ad has loaded.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.example.downloader.adsmanager.ADUnitType;
import com.example.downloader.adsmanager.InterAdPair;
import com.example.downloader.adsmanager.InterAdsManagerKt;

import util.ViewFinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterstitialContentCallback extends FullScreenContentCallback {


    public final Context context;
    public final Function0<Unit> dismissCallback;
    public final Function0<Unit> failCallback;
    public final Function1<? super InterAdPair, Unit> pairCallback;
    /**
     * When true, each dismissal or show failure starts another interstitial load.
     */
    public final boolean reshowOnDismiss;
    public final ADUnitType adUnitType;

    public InterstitialContentCallback(Context context,
                                       ADUnitType adUnitType,
                                       Function0<Unit> dismissCallback,
                                       Function0<Unit> failCallback,
                                       Function1<? super InterAdPair, Unit> pairCallback,
                                       boolean reshowOnDismiss) {
        this.reshowOnDismiss = reshowOnDismiss;
        this.context = context;
        this.dismissCallback = dismissCallback;
        this.adUnitType = adUnitType;
        this.pairCallback = pairCallback;
        this.failCallback = failCallback;
    }

    // Ad dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.i("InterAdsManager", "onAdDismissedFullScreenContent: " + reshowOnDismiss);

        // The showing flag is cleared before the callback runs, so code in dismissCallback already
        // sees no interstitial showing.
        ViewFinder.setInterstitialShowing(context, false);
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
        if (reshowOnDismiss) {

            // This callback's own unit, flag and callbacks are passed on, so the next load is set
            // up the same way.
            InterAdsManagerKt.loadInterstitialAdDefaults(
                    context, adUnitType, reshowOnDismiss, pairCallback, dismissCallback, failCallback, 32);
        }
    }

    // Ad failed to show
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Show failure takes the same path as dismissal but invokes failCallback instead of
        // dismissCallback.
        ViewFinder.setInterstitialShowing(context,false);
        if (failCallback != null) {
            failCallback.invoke();
        }

        if (reshowOnDismiss) {
            InterAdsManagerKt.loadInterstitialAdDefaults(context,adUnitType,reshowOnDismiss,
                    pairCallback,dismissCallback,failCallback,32);
        }
    }

    // Ad shown
    @Override
    public void onAdShowedFullScreenContent() {
        //noop
    }


}
