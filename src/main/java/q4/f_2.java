/*
 * Supplies the app-wide Hilt singleton component, built from the app, application-context and
 * database modules.
 */
package q4;

import app.database.DatabaseModule;
import app.di.AppModule;
import app.di.ApplicationContextModule;
import app.di.SingletonCImpl;

import com.example.downloader.DownloaderApp;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * The application's component supplier: builds the singleton component the first time the
 * application's component manager is asked for it.
 */
public final class f_2 implements ComponentSupplier {
    public final Object owner;
    public final int kind;

    public f_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // owner must be the DownloaderApp, because any other type fails the cast; a new component
        // is built on every call.
        return new SingletonCImpl(new AppModule(), new ApplicationContextModule((DownloaderApp) owner), new DatabaseModule());
    }
}
