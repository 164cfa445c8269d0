/*
 * Builds a new view model on each get() call, with the kind fixed by the switch id given at
 * construction. Every case except 8 takes the repository from the singleton's cached provider, so
 * all these view models share one MainRepository. Cases 0, 6 and 8 also receive the Application,
 * and case 4 copies a remote-config value into the new HomeViewModel. Ids outside 0 to 8 throw
 * AssertionError.
 */
package app.di;

import android.app.Application;

import com.example.downloader.repositories.MainRepository;
import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.example.downloader.ui.history.HistoryViewModel;
import com.example.downloader.ui.home.HomeViewModel;
import com.example.downloader.ui.homemain.HomeMainViewModel;
import com.example.downloader.ui.player.allvideos.AllVideosViewModel;
import com.example.downloader.ui.settings.SettingsViewModel;
import com.example.downloader.ui.tabs.TabsViewModel;
import com.example.downloader.ui.videoplayer.VideoPlayerViewModel;
import com.example.downloader.ui.whatsapp.status.StatusViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelSwitchingProvider implements Provider {
    /**
     * Typed ViewModelProviders; only case 4 reads it, to reach the singleton's module.
     */
    public final ViewModelProviders activityRetainedImpl;

    public final int switchId;

    public final SingletonCImpl singletonImpl;

    public ViewModelSwitchingProvider(SingletonCImpl singletonImpl, ViewModelProviders activityRetainedImpl, int switchId) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: // com.example.downloader.ui.player.allvideos.AllVideosViewModel
            {
                // Resolves the stored app object to its Application, and the result is then
                // rejected if null.
                Application application = Contexts.getApplication(singletonImpl.hiltModule.app);
                Preconditions.checkNotNullFromProvides(application);
                // On the first call anywhere in the app, this may build the database, the HTTP
                // client and the services; later calls return the cached instance.
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                return new AllVideosViewModel(application, repository);
            }

            case 1: // com.example.downloader.ui.downloads.DownloadsViewModel
            {
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                return new DownloadsViewModel(repository);
            }

            case 2: // com.example.downloader.ui.history.HistoryViewModel
            {
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                return new HistoryViewModel(repository);
            }

            case 3: // com.example.downloader.ui.homemain.HomeMainViewModel
            {
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                return new HomeMainViewModel(repository);
            }

            case 4: // com.example.downloader.ui.home.HomeViewModel
            {
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                HomeViewModel model = new HomeViewModel(repository);
                // getClass() only makes a null module throw; its result is unused.
                activityRetainedImpl.singletonImpl.serviceModule.getClass();
                // "api_key" comes from the first config store, else from the fallback store, else it is empty.
                String apiKey = FirebaseRemoteConfig.getInstance().getString("api_key");
                // Read once, when the model is built; a config value activated later does not
                // reach models that already exist.
                model.apiKey = apiKey;
                return model;
            }

            case 5: // com.example.downloader.ui.settings.SettingsViewModel
            {
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                return new SettingsViewModel(repository);
            }

            case 6: // com.example.downloader.ui.whatsapp.status.StatusViewModel
            {
                Application application = Contexts.getApplication(singletonImpl.hiltModule.app);
                Preconditions.checkNotNullFromProvides(application);
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                return new StatusViewModel(application, repository);
            }

            case 7: // com.example.downloader.ui.tabs.TabsViewModel
            {
                MainRepository repository = (MainRepository) singletonImpl.repositoryProvider.get();
                return new TabsViewModel(repository);
            }

            case 8: // com.example.downloader.ui.videoplayer.VideoPlayerViewModel
            {
                Application application = Contexts.getApplication(singletonImpl.hiltModule.app);
                Preconditions.checkNotNullFromProvides(application);
                // No repository is passed; this model gets only the Application.
                return new VideoPlayerViewModel(application);
            }

            default: {
                // ViewModelProviders assigns only ids 0 to 8.
                throw new AssertionError(switchId);
            }
        }
    }
}
