// Stand-in for the pre-v20 Mobile Ads SDK's AdLoader (R8 name d_2): a(request, count) = loadAds.
// The stand-in serves no ads, so no listener is ever called back with one.
package f.c.a.a.a;

import android.content.Context;

public class d_2 {
    public final Object delegate;
    public int requested;

    public d_2(Context context, Object delegate) {
        this.delegate = delegate;
    }

    public void a(e_2 request, int count) {
        requested += count;
    }
}
