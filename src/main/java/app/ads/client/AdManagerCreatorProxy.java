/*
 * Client-side proxy that packs a create-ad-manager request into a Parcel and sends it over a
 * binder to the interface named in the constructor. It returns the raw binder of the created
 * manager. Arguments are written in a fixed order, and the receiving side must read them in that
 * same order.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzq;

import adsinternal.IAdapterCreator;
import adsinternal.ParcelHelper;
import adsinternal.RemoteProxy;
import wrapping.WrappedObject;

public final class AdManagerCreatorProxy extends RemoteProxy {
    public AdManagerCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManagerCreator", 0);
    }

    public final IBinder createAdManager(WrappedObject wrappedContext, zzq adSize, String str, IAdapterCreator adapterCreator, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrappedContext);
        ParcelHelper.writeParcelable(data, adSize);
        data.writeString(str);
        ParcelHelper.writeInterface(data, adapterCreator);
        // A fixed constant written just before the caller's int. Moving either write changes what
        // the receiver reads.
        data.writeInt(223104000);
        data.writeInt(i);
        // Sent as transaction code 2. The binder is read before the reply is recycled, because
        // reading after recycling is invalid.
        Parcel reply = transactAndRead(data, 2);
        IBinder strongBinder = reply.readStrongBinder();
        reply.recycle();
        return strongBinder;
    }
}
