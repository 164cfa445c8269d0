/*
 * Runnable that initializes an AdInitializer with a captured context while holding the
 * initializer's initLock. Concurrent runs therefore take turns instead of overlapping. Both
 * branches of the mode switch do the same work, so mode does not change the outcome.
 */
package app.ads.client;

import android.content.Context;

import app.di.ApplicationContextModule;

public final class DeferredInitTask implements Runnable {
    public final AdInitializer target;
    public final Context appContext;
    public final int mode;

    /**
     * The ApplicationContextModule argument is not stored, and only mode, the initializer and the
     * context are kept.
     */
    public DeferredInitTask(AdInitializer adInitializer, Context context, ApplicationContextModule applicationContextModule, int mode) {
        this.mode = mode;
        this.target = adInitializer;
        this.appContext = context;
    }

    @Override
    public final void run() {
        // Mode 0 and every other value reach identical code.
        switch (this.mode) {
            case 0:
                AdInitializer adInitializer = this.target;
                Context context = this.appContext;
                synchronized (adInitializer.initLock) {
                    adInitializer.initialize(context);
                }
                return;
            default:
                AdInitializer adInitializer2 = this.target;
                Context context2 = this.appContext;
                synchronized (adInitializer2.initLock) {
                    adInitializer2.initialize(context2);
                }
                return;
        }
    }
}
