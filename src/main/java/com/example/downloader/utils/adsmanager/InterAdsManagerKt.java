/*
 * Starts an interstitial load when the unit's priority begins with AdMob, passing the callbacks on
 * to the load's result handler. The five-argument overload passes a null tag.
 */
package com.example.downloader.utils.adsmanager;

import android.content.Context;

import androidx.annotation.Keep;

import cd.a_2;
import cd.l_2;

import f8.d_2;

import p5.b_2;

import vb.c_2;

public final class InterAdsManagerKt {
    @Keep
    public static final void loadInterstitialAd(Context context, ADUnitType adUnit, boolean flag, l_2 onResult, a_2 onComplete, String tag) {
        c_2.l("<this>", context);
        c_2.l("ADUnit", adUnit);
        // Skip loading when the check on the context says so
        if (eb.c_2.l(context)) {
            return;
        }
        // FACEBOOK and FACEBOOK_ADMOB reach the default branch and return without loading or
        // calling either callback.
        AdsPriority priority = adUnit.getPriority();
        switch (priority) {
            case ADMOB:
            case ADMOB_FACEBOOK: {
                // The unit stores a resource id, so the actual ad unit id text is looked up from
                // the context.
                String string = context.getString(adUnit.getAdUnitIDAM());
                c_2.k("let(...)", string);
                d.a_2 requestConfig = new d.a_2(23);
                // Neither callback is called here; the handler object receives onComplete,
                // onResult and the flag and reports the outcome later.
                l8.a_2.a(context, string, new d_2(requestConfig), new b_2(context, adUnit, onComplete, onResult, flag));
                break;
            }
            default:
                break;
        }
    }

    public static void loadInterstitialAd(Context context, ADUnitType adUnit, boolean flag, l_2 onResult, a_2 onComplete) {
        loadInterstitialAd(context, adUnit, flag, onResult, onComplete, null);
    }
}
