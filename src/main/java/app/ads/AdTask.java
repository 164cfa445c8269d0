/*
 * Runs one of three deferred jobs chosen by mode, reading its inputs from four untyped argument
 * slots that each job casts to its own types. Mode 0 passes a context, container, NativeAdPair and
 * ad view to NativeAdPair.populateAdView. Mode 1 binds a NativeAdData into a NativeAdView and
 * places it in a container. Every other mode looks up the transport backend for an event's
 * context, decorates and persists the event, and reports the outcome through a
 * TaskCompletionSource.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.example.downloader.adsmanager.NativeAdPair;
import com.example.downloader.ui.history.EventRunnable;
import com.google.android.gms.ads.nativead.NativeAdView;

import event.EventPayload;
import event.TransportContext;

import app.extensions.AppExtensions;

import backend.TransportBackend;

import runtime.TransportRuntime;

import checks.NullChecks;
import util.ViewFinder;

import persistence.SchedulerQueue;

import adsdk.NativeAdHolder;

import store.EventStore;

import java.util.logging.Logger;

import nativead.NativeAdData;

import scope.ActivityScope;

import task.TaskCompletionSource;

import delivery.TransportBackendImpl;

public final class AdTask implements Runnable {
    public final int mode;

    /**
     * The first parameter fills fourthArg and the rest shift by one, so callers pass the context
     * or runtime first, then slots one to three.
     */
    public AdTask(Object fourth, Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.fourthArg = fourth;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Typed shortcut for mode 1; unlike the general constructor, it takes the container first and
     * the context last.
     */
    public AdTask(FrameLayout firstArg,
            NativeAdHolder secondArg,
            NativeAdView thirdArg,
            Context fourthArg) {
        this.mode = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0: {
                NativeAdPair.populateAdView(
                        (Context) fourthArg,
                        (FrameLayout) firstArg,
                        (NativeAdPair) secondArg,
                        (NativeAdView) thirdArg);
                return;
            }
            case 1: {
                // Args mapping (from loadNativeAM):
                // firstArg => container (FrameLayout)
                // secondArg => ad (NativeAdData)
                // thirdArg => adLayout (NativeAdView)
                // fourthArg => context (Context)
                final FrameLayout container = (FrameLayout) firstArg;
                final NativeAdData ad = (NativeAdData) secondArg;
                final NativeAdView adLayout = (NativeAdView) thirdArg;
                final Context context = (Context) fourthArg;

                // Each check fails fast with the quoted name when its value is null, before any
                // view is touched.
                NullChecks.checkNotNullParameter("$ad", ad);
                NullChecks.checkNotNullParameter("$adLayout", adLayout);
                NullChecks.checkNotNullParameter("$this_loadNativeAM", context);

                // remove any existing views from container and populate adLayout
                container.removeAllViews();
                // Clearing first leaves the container holding only this layout and detaches
                // adLayout if it was already a child, since addView throws when the view still has
                // a parent.
                ViewFinder.bindNativeAd(ad, adLayout);
                container.addView(adLayout);

                if (!ViewFinder.isNetworkAvailable(context)) {
                    ActivityScope snackBar = AppExtensions.snackBar;
                    container.setVisibility(View.VISIBLE);
                }

                return;
            }
            default: {
                // schedules the event on the backend registered for its transport context
                {
                    // These casts sit outside the try, so a wrongly typed slot throws from run
                    // instead of reaching completion.
                    TransportRuntime transportRuntime = (TransportRuntime) this.fourthArg;
                    TransportContext transportContext = (TransportContext) this.firstArg;
                    TaskCompletionSource completion = (TaskCompletionSource) this.secondArg;
                    EventPayload event = (EventPayload) this.thirdArg;
                    Logger logger = TransportRuntime.logger;
                    try {
                        TransportBackend backend = transportRuntime.backendRegistry.get(transportContext.backendName);
                        // An unknown backendName such as "x" completes with an
                        // IllegalArgumentException reading Transport backend 'x' is not
                        // registered.
                        if (backend == null) {
                            String message = String.format("Transport backend '%s' is not registered",
                                    transportContext.backendName);
                            logger.warning(message);
                            completion.onComplete(new IllegalArgumentException(message));
                        } else {
                            // The persist task receives the value returned by decorate, not the
                            // original event.
                            EventPayload decorated = ((TransportBackendImpl) backend).decorate(event);
                            EventStore eventStore = transportRuntime.eventStore;
                            EventRunnable persistTask = new EventRunnable(2, transportRuntime,
                                    transportContext, decorated);
                            ((SchedulerQueue) eventStore).runCriticalSection(persistTask);
                            // Success is signalled with null only after the critical-section call
                            // returns.
                            completion.onComplete(null);
                        }
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                        completion.onComplete(e);
                    }
                    return;
                }
            }
        }
    }

}
