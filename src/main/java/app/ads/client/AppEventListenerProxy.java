/*
 * Binder proxy for the app-event listener interface, bound to its descriptor string. It adds no
 * methods beyond those it inherits.
 */
package app.ads.client;

import android.os.IBinder;

import adsinternal.RemoteProxy;

public final class AppEventListenerProxy extends RemoteProxy implements AppEventListener {
    public AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAppEventListener", 0);
    }
}
