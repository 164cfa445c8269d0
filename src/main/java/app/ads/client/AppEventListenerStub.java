/*
 * Receives app events over binder and relays them to a mediation adapter's listener.
 * dispatchTransaction reads an event name and its data, then casts this object to
 * AppEventListenerWrapper, so any other subclass fails with ClassCastException. It requires the
 * main UI thread, forwards the pair through the bridge's adapter listener and always reports
 * success in the reply.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.RemoteException;

import adsinternal.AdsLog;
import adsinternal.AppEventListenerWrapper;
import adsinternal.MediationBannerBridge;
import adsinternal.MediationListenerProxy;
import adsinternal.ParcelHelper;
import adsinternal.RemoteStub;
import app.consent.ThreadChecks;

public abstract class AppEventListenerStub extends RemoteStub implements AppEventListener {
    public static final int appEventTransaction;

    static {
        appEventTransaction = 0;
    }

    public AppEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Transaction 1 carries an app event: a name and its data.
        if (i != 1) {
            // Any code other than 1 is reported as not handled by this method, and nothing is read
            // from the parcel.
            return false;
        }
        // The two strings are read in the order the sender wrote them: first the name, then the
        // data.
        String string = parcel.readString();
        String string2 = parcel.readString();
        ParcelHelper.checkNoDataLeft(parcel);
        AppEventListenerWrapper listenerWrapper = (AppEventListenerWrapper) this;
        MediationBannerBridge bridge = (MediationBannerBridge) listenerWrapper.listener.a;
        bridge.getClass();
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.log("Adapter called onAppEvent.");
        try {
            ((MediationListenerProxy) bridge.adapterListener).onAppEvent(string, string2);
        } catch (RemoteException e) {
            AdsLog.logException(e);
        }
        parcel2.writeNoException();
        return true;
    }
}
