/*
 * Owns one banner ad slot inside a ViewGroup. The first call to loadAd builds the ad manager,
 * registers listeners, attaches the ad's view to the container and then submits a request built
 * from the AdRequest. Later calls reuse that manager and only submit. adSizes and adUnitId must be
 * set before the first call. Click and app-event listeners set after that call are never
 * registered, because wiring happens only at creation. RemoteExceptions are logged, not thrown.
 */
package app.ads.client;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.j_2;

import com.google.android.gms.ads.internal.client.zzq;

import adrequest.RequestParcelFactory;
import adsapi.AdCallbacks;
import adsapi.BannerSize;
import adsinternal.AdapterCreator;
import adsinternal.AdsLog;
import adsinternal.AppEventListenerWrapper;
import adsinternal.FeatureFlags;
import adsinternal.FlagKey;
import adsinternal.FlagKeys;
import adsinternal.MainThread;
import app.di.DialogAdLoadingBinding;
import wrapping.IWrappedObject;
import wrapping.WrappedObject;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BannerAdManager {
    public AdClickListener adClickListener;
    public AdCallbacks adListener;
    public AdManager adManager;
    public BannerSize[] adSizes;
    public String adUnitId;
    /**
     * Shared singleton. loadAd calls its static build method, so this field only serves the
     * getClass() call on it.
     */
    public final RequestParcelFactory adRequestBuilder;
    public final AdapterCreator requestConfig;
    public com.google.ads.mediation.b_2 mediationListener;
    public final DialogAdLoadingBinding adResponseHolder;
    public final AdListenerDelegate delegateListener;
    /**
     * Fixed at 0 by the constructor, so buildAdSize always receives 0 from loadAd.
     */
    public final int sizeMode;
    public final ViewGroup container;

    public BannerAdManager(ViewGroup viewGroup) {
        RequestParcelFactory adRequestBuilder = RequestParcelFactory.INSTANCE;
        this.requestConfig = new AdapterCreator();
        this.adResponseHolder = new DialogAdLoadingBinding(9);
        this.delegateListener = new AdListenerDelegate(this);
        this.container = viewGroup;
        this.adRequestBuilder = adRequestBuilder;
        this.adManager = null;
        new AtomicBoolean(false);
        this.sizeMode = 0;
    }

    /**
     * Any BannerSize.INVALID entry returns a fixed "invalid" size, whatever the other entries are.
     * For example, {BANNER, INVALID} gives the invalid size without building from the array.
     */
    public static zzq buildAdSize(Context context, BannerSize[] adSizeArr, int sizeMode) {
        for (BannerSize size : adSizeArr) {
            if (size.equals(BannerSize.INVALID)) {
                return new zzq("invalid", 0, 0, false, 0, 0, null, false, false, false, true, false, false, false, false);
            }
        }
        zzq adSize = new zzq(context, adSizeArr);
        adSize.H = sizeMode == 1;
        return adSize;
    }

    public final void loadAd(AdRequest adRequest) {
        try {
            // Only the first successful creation runs this block. After that the same manager
            // serves every later call.
            if (this.adManager == null) {
                if (this.adSizes == null || this.adUnitId == null) {
                    // Thrown before anything remote is touched. Because it is not a
                    // RemoteException, it escapes to the caller.
                    throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
                }
                Context context = this.container.getContext();
                zzq adSize = buildAdSize(context, this.adSizes, this.sizeMode);
                // The "search_v2" check on the built size chooses SearchAdCreator, which gets no
                // adapter creator. Every other size goes through BannerAdCreator.
                this.adManager = (AdManager) (("search_v2".equals(adSize.y) ? new SearchAdCreator(AdsRegistry.instance.factory, context, adSize, this.adUnitId) : new BannerAdCreator(AdsRegistry.instance.factory, context, adSize, this.adUnitId, this.requestConfig)).resolve(context, false));
                this.adManager.setAdListener(new AdListenerStub(this.delegateListener));
                // Optional listeners are wrapped and registered only if they were set before this
                // first call.
                AdClickListener adClickListener = this.adClickListener;
                if (adClickListener != null) {
                    this.adManager.setAdClickListener(new AdClickListenerWrapper(adClickListener));
                }
                com.google.ads.mediation.b_2 mediationListener = this.mediationListener;
                if (mediationListener != null) {
                    this.adManager.setAppEventListener(new AppEventListenerWrapper(mediationListener));
                }
                this.adManager.setEventListener(new AdEventListenerStub());
                this.adManager.prepare();
                AdManager adManager = this.adManager;
                if (adManager != null) {
                    try {
                        IWrappedObject wrappedView = adManager.getWrappedView();
                        if (wrappedView != null) {
                            // Depending on the flags, the ad view is attached later on the main thread.
                            if (((Boolean) FeatureFlags.bannerViewFlag.get()).booleanValue()) {
                                FlagKey flag = FlagKeys.postBannerView;
                                if (((Boolean) FlagRegistry.instance.reader.read(flag)).booleanValue()) {
                                    // Defers attaching the view by posting a runnable built from
                                    // this manager and the wrapped view to the main handler.
                                    MainThread.handler.post(new j_2(this, wrappedView, 15));
                                } else {
                                    this.container.addView((View) WrappedObject.unwrap(wrappedView));
                                }
                            } else {
                                this.container.addView((View) WrappedObject.unwrap(wrappedView));
                            }
                        }
                    } catch (RemoteException e) {
                        AdsLog.logException(e);
                    }
                }
            }
            // Throws NullPointerException here if resolve returned null, before any request is
            // built.
            this.adManager.getClass();
            Context requestContext = this.container.getContext();
            this.adRequestBuilder.getClass();
            // Runs on every call, whether or not this call created the manager.
            this.adManager.submitRequest(RequestParcelFactory.build(requestContext, adRequest));
        } catch (RemoteException e2) {
            AdsLog.logException(e2);
        }
    }
}
