/*
 * Sets up process-wide state when the app starts: onCreate runs library initialisation, clears the
 * adShown flag in AppConfig, creates the shared analytics instance, and then builds and starts one
 * splash native ad load. The analytics instance is kept in a static field so the static
 * logSearchEvent can reach it without a reference to the application. Until getFirebaseAnalytics
 * has run, that field is null and logging is skipped.
 */
package com.evdevio.location.mobile.call.locator.callerid;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzadz;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.config.FlowManager;

import androidx.multidex.MultiDexApplication;
import e.y.t;

import f.c.a.a.a.d_2;
import f.c.a.a.a.e_2;
import f.c.a.a.g.a.bk2;
import f.c.a.a.g.a.cb;
import f.c.a.a.g.a.dj2;
import f.c.a.a.g.a.f5;
import f.c.a.a.g.a.jk2;
import f.c.a.a.g.a.km2;
import f.c.a.a.g.a.oj2;
import f.c.a.a.g.a.xj2;

public class PhoneNumberLocatorApplication extends MultiDexApplication {
    /**
     * Shared by getFirebaseAnalytics and logSearchEvent; onCreate sets it through
     * getFirebaseAnalytics.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the splash ad loader built in onCreate, or null when building it threw a
     * RemoteException.
     */
    public d_2 adLoader;

    /**
     * Scans the services reported by ActivityManager and returns true at the first one whose fully
     * qualified class name equals that of c; returns false when none match or the list is empty.
     * On recent platform levels that list covers only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> c) {
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService("activity")).
                getRunningServices(Integer.MAX_VALUE)) {
            if (c.getName().equals(info.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Creates the instance on the first call and returns the cached one afterwards; the null check
     * is repeated inside the lock so two threads that both pass the first check still create it
     * only once.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            synchronized (FirebaseAnalytics.class) {
                if (firebaseAnalytics == null) {
                    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                }
            }
        }
        return firebaseAnalytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.a(this);

        km2.c().a(this,getApplicationContext().getString(R.string.ad_app_id), null);
        AppConfig.getInstance().adShown = false;
        f.c.c.c.a(this);
        getFirebaseAnalytics();

        f.c.a.a.a.u.c adOptions = new f.c.a.a.a.u.c.a()
                 .a();

        String inmobiNativeAdUnitID = getResources().getString(R.string.splash_native_am);

        // Builds the splash native ad loader: options, native ad listener, ad listener
        t.a((Object) this, (Object) "context cannot be null");
        oj2 client = bk2.j.b;
        cb adapterCreator = new cb();
        jk2 builderDelegate = (jk2) new xj2(client, this, inmobiNativeAdUnitID, adapterCreator).a(this, false);
        // Each builder step catches its own RemoteException and only reports it, so one failed
        // step does not stop the later options and listeners from being attached.
        try {
            builderDelegate.a(new zzadz(adOptions));
        } catch (RemoteException e) {
            t.d("Failed to specify native ad options", e);
        }

        SplashNativeAdListener nativeAdListener = new SplashNativeAdListener(this);
        try {
            builderDelegate.a(new f5(nativeAdListener));
        } catch (RemoteException e) {
            t.d("Failed to add google native ad listener", e);
        }

        SplashAdListener adListener = new SplashAdListener(this);
        try {
            builderDelegate.a(new dj2(adListener));
        } catch (RemoteException e) {
            t.d("Failed to set AdListener.", e);
        }

        d_2 loader = null;
        try {
            loader = new d_2(this, builderDelegate.f1());
        } catch (RemoteException e) {
            t.c("Failed to build AdLoader.", e);
        }

        // If building the loader threw, loader is still null here, and no load is requested.
        adLoader = loader;

        if (adLoader != null)
            adLoader.a(new e_2.a().a(), 5);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Puts the number under ITEM_NAME and passes it with the event name search_mobile_number; when
     * analytics was never created, the call is silently skipped.
     */
    public static void logSearchEvent(String phoneNo){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, phoneNo);
        if(firebaseAnalytics != null)
            firebaseAnalytics.a.a(null, "search_mobile_number", bundle, false, true, null);
    }
}
