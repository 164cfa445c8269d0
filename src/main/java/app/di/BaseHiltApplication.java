package app.di;

import android.app.Application;

import com.example.downloader.DownloaderApp;

/**
 * Base class for the application that owns the application-level component manager.
 */
public abstract class BaseHiltApplication extends Application implements ed.b_2 {
    /**
     * This flag keeps the check from running again if onCreate is called more than once.
     */
    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.g_2 componentManager =
            new dagger.hilt.android.internal.managers.g_2(new q4.f_2(this, 23));

    @Override
    public final Object d() {
        return componentManager.d();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // Nothing is injected into the application; only the component and application types are checked.
            AppInjector injector = (AppInjector) d();
            DownloaderApp app = (DownloaderApp) this;
            injector.getClass();
        }
        // The component check comes before super.onCreate().
        super.onCreate();
    }
}
