/*
 * Holds a store, a listener list and a pool, starting from a default store and a helper built with
 * 16, then subscribes a listener tied to this module to the provider, which must be a
 * ComponentRegistry or the cast throws.
 */
package app.module;

import app.component.ComponentRegistry;
import app.events.EventSink;
import app.source.ValueSource;
import app.store.DefaultStore;
import app.store.Store;

import java.util.ArrayList;

import app.vault2.CrashlyticsHelper;

public final class AppModule {
    public volatile Store store;
    public final ArrayList listeners;
    public volatile EventSink pool;

    public AppModule(ValueSource provider) {
        DefaultStore defaultStore = new DefaultStore();
        CrashlyticsHelper helper = new CrashlyticsHelper(16);
        this.store = defaultStore;
        this.listeners = new ArrayList<>();
        this.pool = helper;
        AppModuleListener listener = new AppModuleListener(this);
        ((ComponentRegistry) provider).subscribe(listener);
    }

}
