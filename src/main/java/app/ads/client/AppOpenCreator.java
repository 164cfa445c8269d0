/*
 * Produces an app-open ad manager by two routes. createDirectly builds one locally through the
 * factory held in clientFactory. fetchAdManager requests one from a RemoteAdCreator with
 * transaction 13 and wraps the returned binder. The context, size, ad unit ID and adapter creator
 * captured in the constructor feed both routes in the same way. initializeAdFactory passes the
 * context and the "app_open" label to a static helper and returns a new AdPreloader.
 */
package app.ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzq;

import adsinternal.AdapterCreator;
import adsinternal.IAdapterCreator;
import adsinternal.ParcelHelper;
import wrapping.WrappedObject;

public final class AppOpenCreator extends AdCreator {

    public final zzq adSize;
    public final String adUnitId;
    public final Context context;
    public final IAdapterCreator requestOptions;
    public final android.support.v4.media.e_2 clientFactory;

    public AppOpenCreator(android.support.v4.media.e_2 clientFactory, Context context, zzq adSize, String adUnitId, AdapterCreator adapterCreator) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.requestOptions = adapterCreator;
    }

    @Override
    public final Object createDirectly() {
        // The trailing 4 is the only argument that differs from BannerAdCreator's identical call,
        // which passes 1.
        return ((AdManagerFactory) this.clientFactory.z).newAdManager(this.context, this.adSize, this.adUnitId, this.requestOptions, 4);
    }

    @Override
    public final Object initializeAdFactory() {
        android.support.v4.media.e_2.e(this.context, "app_open");
        return new AdPreloader();
    }

    @Override
    public final Object fetchAdManager(RemoteAdCreator remoteAdCreator) throws RemoteException {
        WrappedObject wrappedContext = new WrappedObject(this.context);
        Parcel data = remoteAdCreator.obtainData();
        // Same write order as AdManagerCreatorProxy but without its final caller int. The constant
        // is written last.
        ParcelHelper.writeInterface(data, wrappedContext);
        ParcelHelper.writeParcelable(data, this.adSize);
        data.writeString(this.adUnitId);
        ParcelHelper.writeInterface(data, this.requestOptions);
        data.writeInt(223104000);
        Parcel reply = remoteAdCreator.transactAndRead(data, 13);
        IBinder strongBinder = reply.readStrongBinder();
        AdManager adManager;
        // A null binder yields null. A binder that resolves to a same-process AdManager is used
        // directly, and only a cross-process binder is wrapped in AdManagerProxy.
        if (strongBinder == null) {
            adManager = null;
        } else {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = localInterface instanceof AdManager ? (AdManager) localInterface : new AdManagerProxy(strongBinder);
        }
        // Recycled only after the binder has been read from the reply.
        reply.recycle();
        return adManager;
    }
}
