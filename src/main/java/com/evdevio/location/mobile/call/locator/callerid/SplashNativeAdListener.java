/*
 * Native-ad load callback for the splash loader that appends each delivered ad to AppConfig's
 * shared nativeAds list.
 */
package com.evdevio.location.mobile.call.locator.callerid;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Keeps each native ad that the splash loader receives for the screens that show preloaded ads. */
public class SplashNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final PhoneNumberLocatorApplication application;

    public SplashNativeAdListener(PhoneNumberLocatorApplication application) {
        this.application = application;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Each delivery adds one entry; nothing here removes entries or caps the list.
        AppConfig.getInstance().nativeAds.add(ad);
    }
}
