/*
 * Base for DownloadService that lazily creates a ServiceComponentManager. On the first onCreate it
 * pulls notification builders, RemoteViews layouts and the two DAOs from the component's providers
 * into the DownloadService fields, before the framework's onCreate runs. The component is created
 * once under double-checked locking on componentLock, and injected limits field injection to a
 * single pass.
 */
package app.download;

import android.app.Service;
import android.widget.RemoteViews;

import app.bookmark.db.FileDataDao;
import app.bookmark.db.FileDownloadedDaoImpl;

import app.di.ServiceCImpl;

import com.example.downloader.downloader.DownloadService;

import androidx.core.app.NotificationCompat;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class DownloadServiceBase extends Service implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field makes the unlocked first check see a fully built manager; the second
        // check inside the lock stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            DownloadServiceInjector downloadSource = (DownloadServiceInjector) generatedComponent();
            // This only works when this instance is a DownloadService and the component is a
            // ServiceCImpl; otherwise the casts throw ClassCastException.
            DownloadService downloadService = (DownloadService) this;
            ServiceCImpl entryPoint = (ServiceCImpl) downloadSource;
            downloadService.downloadingNotificationBuilder = (NotificationCompat.Builder) entryPoint.progressNotificationProvider.get();
            downloadService.downloadedNotificationBuilder = (NotificationCompat.Builder) entryPoint.downloadedNotificationProvider.get();
            downloadService.downloadingLayout = (RemoteViews) entryPoint.progressViewsProvider.get();
            downloadService.downloadedLayout = (RemoteViews) entryPoint.downloadedViewsProvider.get();
            downloadService.fileDao = (FileDataDao) entryPoint.singletonImpl.fileDaoProvider.get();
            downloadService.fileDownloadedDao = (FileDownloadedDaoImpl) entryPoint.singletonImpl.fileDownloadedDaoProvider.get();
        }
        super.onCreate();
    }
}
