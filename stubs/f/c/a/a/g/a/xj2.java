// Stand-in for the pre-v20 Mobile Ads SDK's "create ad loader builder" task (R8 name xj2);
// a(context, remote) returns the builder delegate.
package f.c.a.a.g.a;

import android.content.Context;

public class xj2 {
    private final String adUnitId;

    public xj2(oj2 client, Context context, String adUnitId, cb adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object a(Context context, boolean remote) {
        return new jk2(adUnitId);
    }
}
