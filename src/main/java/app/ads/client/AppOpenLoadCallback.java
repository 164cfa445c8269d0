/*
 * Runs when ad initialization finishes. Under the initializer's lock it sets initialized, clears
 * isReady and copies the pending callbacks, then empties the queue. Outside the lock it dispatches
 * the status list and gives each waiting app a new AppOpenManager. Working from the copy lets
 * callbacks run without holding the lock. Callbacks queued after the copy are not part of this
 * batch.
 */
package app.ads.client;

import com.example.downloader.DownloaderApp;
import com.example.downloader.adsmanager.AppOpenManager;

import adsinternal.InitStatusListenerStub;
import app.di.ApplicationContextModule;

import java.util.ArrayList;
import java.util.List;

public final class AppOpenLoadCallback extends InitStatusListenerStub {
    public final AdInitializer owner;

    public AppOpenLoadCallback(AdInitializer adInitializer) {
        this.owner = adInitializer;
    }

    @Override
    public final void onInitializationFinished(List list) {
        ArrayList arrayList;
        synchronized (this.owner.lock) {
            this.owner.isReady = false;
            this.owner.initialized = true;
            // The snapshot is taken inside the lock so that no callback is lost between the copy
            // and clear().
            arrayList = new ArrayList<>(this.owner.pendingCallbacks);
            this.owner.pendingCallbacks.clear();
        }
        AdInitializer.dispatch(list);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ApplicationContextModule callback = (ApplicationContextModule) arrayList.get(i);
            DownloaderApp app = callback.app;
            // Each queued module's app gets a fresh AppOpenManager. A module queued twice
            // therefore replaces its manager twice.
            app.appOpenManager = new AppOpenManager(app);
        }
    }
}
