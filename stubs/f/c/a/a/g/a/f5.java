// Stand-in for the pre-v20 Mobile Ads SDK's unified native ad listener wrapper (R8 name f5).
package f.c.a.a.g.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class f5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public f5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
