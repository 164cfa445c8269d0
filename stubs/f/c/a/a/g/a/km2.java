// Stand-in for the pre-v20 Mobile Ads SDK's internal MobileAds singleton (R8 name km2):
// a(context, appId, settings) = MobileAds.initialize. No ad network is contacted.
package f.c.a.a.g.a;

import android.content.Context;

public class km2 {
    private static final km2 INSTANCE = new km2();
    public String appId;

    public static km2 c() {
        return INSTANCE;
    }

    public void a(Context context, String appId, Object settings) {
        this.appId = appId;
    }
}
