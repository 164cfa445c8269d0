// Stand-in for the pre-v20 Mobile Ads SDK's ad loader builder delegate (R8 name jk2):
// a(...) sets options and listeners, f1() builds the loader delegate.
package f.c.a.a.g.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzadz;

public class jk2 {
    public final String adUnitId;
    public f5 nativeListener;
    public dj2 adListener;

    public jk2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(zzadz options) throws RemoteException {
    }

    public void a(f5 listener) throws RemoteException {
        nativeListener = listener;
    }

    public void a(dj2 listener) throws RemoteException {
        adListener = listener;
    }

    public jk2 f1() throws RemoteException {
        return this;
    }
}
