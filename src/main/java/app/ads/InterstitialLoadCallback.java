/*
 * Bridges an interstitial load result to caller callbacks. A loaded ad gets an
 * InterstitialContentCallback built from the same context, unit and callbacks, and is then handed
 * to pairCallback wrapped in an InterAdPair. A failed load runs loadFailCallback and logs the
 * error message.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.example.downloader.adsmanager.ADUnitType;
import com.example.downloader.adsmanager.InterAdPair;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Function0<Unit> loadFailCallback;
    public final Function0<Unit> dismissCallback;
    public final Function1<? super InterAdPair, Unit> pairCallback;
    public final boolean showOnLoad;
    public final Context context;
    public final ADUnitType adUnitType;

    public InterstitialLoadCallback(Context context,
                                    ADUnitType adUnitType,
                                    Function0<Unit> failCallback,
                                    Function0<Unit> dismissCallback,
                                    Function1<? super InterAdPair, Unit> pairCallback,
                                    boolean showOnLoad) {
        // The failCallback stored here is also passed on as the content callback's failCallback,
        // so one callback covers both load failure and show failure.
        this.loadFailCallback = failCallback;
        this.pairCallback = pairCallback;
        this.showOnLoad = showOnLoad;
        this.context = context;
        this.dismissCallback = dismissCallback;
        this.adUnitType = adUnitType;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // showOnLoad becomes the content callback's reshowOnDismiss; when true, each dismissal or
        // show failure of this ad starts another load.
        InterstitialContentCallback callback = new InterstitialContentCallback(context,
                adUnitType,
                dismissCallback,
                loadFailCallback,
                pairCallback,
                showOnLoad);
        // The content callback is attached before the ad is handed out, so any show the receiver
        // starts already reports its events.
        ad.setFullScreenContentCallback(callback);
        if (pairCallback!= null){
            pairCallback.invoke(new InterAdPair(ad));
        }
    }
    @Override
    public void onAdFailedToLoad(LoadAdError error) {

        if (loadFailCallback != null) {
            loadFailCallback.invoke();
        }

        // String.valueOf turns a null message into the text "null" for the log.
        Log.e("onAdFailedToLoad", String.valueOf(error.getMessage()));
    }
}
