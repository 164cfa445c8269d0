/*
 * Creates objects for two component levels from one class. With switch id 0 it builds the retained
 * lifecycle for ActivityRetainedCImpl. With any other switch id it treats the parent as a
 * ServiceCImpl and builds one of six notification parts, chosen by the index. The notification
 * builders (indexes 0 and 3) pull their tap intent and layout from the parent's cached providers.
 * Unknown indexes throw AssertionError.
 */
package app.di;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.example.downloader.ui.activities.MainActivity;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;

public final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Read only for non-zero switch ids, where it must be a ServiceCImpl; anything else makes the
     * casts in get() throw ClassCastException.
     */
    public final Object parentImpl;
    public final int index;
    public final SingletonCImpl singletonImpl;
    public final int switchId;

    public SwitchingProvider(SingletonCImpl singletonImpl, Object parentImpl, int index, int switchId) {
        this.singletonImpl = singletonImpl;
        this.parentImpl = parentImpl;
        this.index = index;
        this.switchId = switchId;
    }

    @Override
    public T get() {
        final int switchId = this.switchId;
        final int index = this.index;
        switch (switchId) {
            case 0: {
                if (index == 0) {
                    // Unchecked cast: a caller using this pair must expect a
                    // RetainedLifecycleImpl.
                    return (T) new RetainedLifecycleImpl();
                } else {
                    throw new AssertionError(index);
                }
            }
            // Every non-zero switch id lands here; ServiceCImpl uses 1.
            default: {
                switch (index) {
                    case 0: {
                        final ServiceCImpl serviceCImpl = ((ServiceCImpl) parentImpl);
                        AppModule serviceModule = serviceCImpl.serviceModule;
                        Context context = singletonImpl.hiltModule.app;
                        Preconditions.checkNotNullFromProvides(context);
                        // Reads indexes 1 and 2 through the parent's cached providers, so the
                        // builder gets the same intent and layout objects as any other caller of
                        // those providers.
                        PendingIntent progressIntent = (PendingIntent) serviceCImpl.progressIntentProvider.get();
                        RemoteViews progressViews = (RemoteViews) serviceCImpl.progressViewsProvider.get();
                        serviceModule.getClass();
                        NullChecks.checkNotNullParameter("pendingIntent", progressIntent);
                        NullChecks.checkNotNullParameter("notificationLayout", progressViews);
                        // On Android versions with notification channels, a notification appears
                        // only if a channel with this id exists, and nothing here creates it.
                        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "Downloading_channel");
                        // Ongoing keeps the progress notification from being swiped away; the
                        // finished-download builder at index 3 does not set it.
                        notification.setOngoing(true);
                        notification.setSmallIcon(R.drawable.ic_download);
                        notification.setCustomContentView(progressViews);
                        notification.setContentIntent(progressIntent);
                        return (T) notification;
                    }
                    case 1: {
                        AppModule serviceModule2 = ((ServiceCImpl) parentImpl).serviceModule;
                        Context context2 = singletonImpl.hiltModule.app;
                        Preconditions.checkNotNullFromProvides(context2);
                        serviceModule2.getClass();
                        Intent intent = new Intent(context2, MainActivity.class);
                        intent.setAction("ACTION_SHOW_DOWNLOADS_PROGRESS_FRAGMENT");
                        intent.putExtra("open_downloading", true);
                        intent.addFlags(67141632);
                        // Request code 1 here and 0 at index 4 keep the two PendingIntents
                        // separate; they share action and target, and extras alone do not make
                        // PendingIntents differ.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context2, 1, intent, 201326592);
                        Preconditions.checkNotNullFromProvides(pendingIntent);
                        return (T) pendingIntent;
                    }
                    case 2: {
                        AppModule serviceModule3 = ((ServiceCImpl) parentImpl).serviceModule;
                        Context context3 = singletonImpl.hiltModule.app;
                        Preconditions.checkNotNullFromProvides(context3);
                        serviceModule3.getClass();
                        // Built once per service component, because ServiceCImpl caches this
                        // provider.
                        return (T) new RemoteViews(context3.getPackageName(), R.layout.notification_downloading);
                    }
                    case 3: {
                        final ServiceCImpl serviceCImpl2 = ((ServiceCImpl) parentImpl);
                        AppModule serviceModule4 = serviceCImpl2.serviceModule;
                        Context context4 = singletonImpl.hiltModule.app;
                        Preconditions.checkNotNullFromProvides(context4);
                        PendingIntent downloadedIntent = (PendingIntent) serviceCImpl2.downloadedIntentProvider.get();
                        RemoteViews downloadedViews = (RemoteViews) serviceCImpl2.downloadedViewsProvider.get();
                        serviceModule4.getClass();
                        NullChecks.checkNotNullParameter("pendingIntent", downloadedIntent);
                        NullChecks.checkNotNullParameter("notificationLayout", downloadedViews);
                        // A different channel from the progress notification, so the user can set
                        // the two kinds separately.
                        NotificationCompat.Builder notification2 = new NotificationCompat.Builder(context4, "Downloaded_channel");
                        notification2.setSmallIcon(R.drawable.ic_download);
                        notification2.setCustomContentView(downloadedViews);
                        notification2.setContentIntent(downloadedIntent);
                        return (T) notification2;
                    }
                    case 4: {
                        AppModule serviceModule5 = ((ServiceCImpl) parentImpl).serviceModule;
                        Context context5 = singletonImpl.hiltModule.app;
                        Preconditions.checkNotNullFromProvides(context5);
                        serviceModule5.getClass();
                        Intent intent2 = new Intent(context5, MainActivity.class);
                        intent2.setAction("ACTION_SHOW_DOWNLOADS_PROGRESS_FRAGMENT");
                        intent2.putExtra("open_downloaded", true);
                        intent2.addFlags(67141632);
                        // Request code 0, kept distinct from index 1.
                        PendingIntent pendingIntent2 = PendingIntent.getActivity(context5, 0, intent2, 201326592);
                        Preconditions.checkNotNullFromProvides(pendingIntent2);
                        return (T) pendingIntent2;
                    }
                    case 5: {
                        AppModule serviceModule6 = ((ServiceCImpl) parentImpl).serviceModule;
                        Context context6 = singletonImpl.hiltModule.app;
                        Preconditions.checkNotNullFromProvides(context6);
                        serviceModule6.getClass();
                        return (T) new RemoteViews(context6.getPackageName(), R.layout.notification_downloaded);
                    }
                    default:
                        // ServiceCImpl assigns only indexes 0 to 5.
                        throw new AssertionError(index);
                }
            }
        }
    }
}
