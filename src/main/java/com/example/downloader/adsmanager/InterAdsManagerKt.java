/*
 * Starts loading an AdMob interstitial for an ad unit unless the user is ad-free or ads may not be
 * shown. The unit's priority decides whether any request is made. The context, unit, flag and
 * callbacks go to an InterstitialLoadCallback. loadInterstitialAdDefaults fills omitted arguments
 * from a bit mask.
 */
package com.example.downloader.adsmanager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.ads.InterstitialLoadCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import util.ViewFinder;

public final class InterAdsManagerKt {

    @Keep
    public static final void loadInterstitialAd(Context context, ADUnitType adUnit, boolean showWhenLoaded, Function1<? super InterAdPair, Unit> loadCallback, Function0<Unit> dismissCallback, Function0<Unit> failedCallback, String tag) {
        if (ViewFinder.isAdFree(context) || !ViewFinder.canShowAds(context)) {
            return;
        }
        Log.i("InterAdsManager", "loadInterstitialAd: ");
        // getPriority must not return null, since ordinal() is called on it directly.
        switch (adUnit.getPriority().ordinal()) {
            // ADMOB and ADMOB_FACEBOOK
            case 0:
            case 2:
                String adUnitID = context.getString(adUnit.getAdUnitIDAM());
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(context, adUnitID, request, new InterstitialLoadCallback(context, adUnit, failedCallback, dismissCallback, loadCallback, showWhenLoaded));
                return;
            // FACEBOOK and FACEBOOK_ADMOB return without any request, so none of the callbacks is
            // invoked for them.
            case 1:
            case 3:
                return;

            default:
                break;
        }
    }

    // Fills in defaults for the arguments whose bit is set in mask.
    public static void loadInterstitialAdDefaults(Context context, ADUnitType adUnit, boolean showWhenLoaded, Function1<? super InterAdPair, Unit> loadCallback, Function0<Unit> dismissCallback, Function0<Unit> failedCallback, int mask) {
        // Bits 2, 4, 8 and 16 select false or null defaults; mask 28 keeps showWhenLoaded but
        // drops all three callbacks. tag is always passed as null.
        loadInterstitialAd(context, adUnit, (mask & 2) != 0 ? false : showWhenLoaded, (mask & 4) != 0 ? null : loadCallback, (mask & 8) != 0 ? null : dismissCallback, (mask & 16) != 0 ? null : failedCallback, null);
    }
}
