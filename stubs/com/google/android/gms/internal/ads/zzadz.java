// Stand-in for the pre-v20 Mobile Ads SDK's native ad options parcel.
package com.google.android.gms.internal.ads;

public class zzadz {
    public zzadz(f.c.a.a.a.u.c options) {
    }
}
