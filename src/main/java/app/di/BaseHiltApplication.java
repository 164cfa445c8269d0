package app.di;

import android.app.Application;

import com.example.downloader.DownloaderApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class for the application that owns the application-level component manager.
 */
public abstract class BaseHiltApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * This flag keeps the check from running again if onCreate is called more than once.
     */
    public boolean injected = false;
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new q4.f_2(this, 23));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // Nothing is injected into the application; only the component and application types are checked.
            AppInjector injector = (AppInjector) generatedComponent();
            DownloaderApp app = (DownloaderApp) this;
            injector.getClass();
        }
        // The component check comes before super.onCreate().
        super.onCreate();
    }
}
