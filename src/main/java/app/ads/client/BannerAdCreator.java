/*
 * Produces a banner ad manager by two routes. createDirectly builds one locally through the
 * factory held in clientFactory, passing 1. fetchAdManager asks a RemoteAdCreator over binder with
 * transaction code 1 and turns the returned binder into an AdManager. Both routes use the context,
 * size, ad unit ID and adapter creator captured in the constructor. initializeAdFactory passes the
 * context and the "banner" label to a static helper and returns a new AdPreloader.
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

public final class BannerAdCreator extends AdCreator {

    public final zzq adSize;
    public final String adUnitId;
    public final Context context;
    public final IAdapterCreator requestOptions;
    public final android.support.v4.media.e_2 clientFactory;

    public BannerAdCreator(android.support.v4.media.e_2 clientFactory, Context context, zzq adSize, String adUnitId, AdapterCreator adapterCreator) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.requestOptions = adapterCreator;
    }

    @Override
    public final Object createDirectly() {
        // Differs from AppOpenCreator's local call only in the trailing 1, which is 4 there.
        return ((AdManagerFactory) this.clientFactory.z).newAdManager(this.context, this.adSize, this.adUnitId, this.requestOptions, 1);
    }

    @Override
    public final Object initializeAdFactory() {
        android.support.v4.media.e_2.e(this.context, "banner");
        return new AdPreloader();
    }

    @Override
    public final Object fetchAdManager(RemoteAdCreator remoteAdCreator) throws RemoteException {
        WrappedObject wrappedContext = new WrappedObject(this.context);
        Parcel data = remoteAdCreator.obtainData();
        ParcelHelper.writeInterface(data, wrappedContext);
        ParcelHelper.writeParcelable(data, this.adSize);
        data.writeString(this.adUnitId);
        ParcelHelper.writeInterface(data, this.requestOptions);
        data.writeInt(223104000);
        // Unlike the app-open creator, which uses code 13, this request goes out under transaction
        // code 1.
        Parcel reply = remoteAdCreator.transactAndRead(data, 1);
        IBinder strongBinder = reply.readStrongBinder();
        AdManager adManager;
        // A null binder gives null. A same-process implementation is returned as is, and a remote
        // binder is wrapped in AdManagerProxy.
        if (strongBinder == null) {
            adManager = null;
        } else {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            adManager = localInterface instanceof AdManager ? (AdManager) localInterface : new AdManagerProxy(strongBinder);
        }
        reply.recycle();
        return adManager;
    }
}
