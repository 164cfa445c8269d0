// Stand-in for the pre-v20 Mobile Ads SDK's UnifiedNativeAd (only its loaded-listener type is used).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
