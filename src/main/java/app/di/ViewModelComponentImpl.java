package app.di;

import app.ui.ViewModelFactoriesProvider;

import com.google.common.collect.ImmutableSet;

/**
 * Component for the view-model scope; it keeps the singleton and activity-retained components it
 * was built from.
 */
public final class ViewModelComponentImpl implements ViewModelFactoriesProvider, cd.a_2,
        dagger.hilt.android.internal.managers.h_2, ed.a_2 {
    public final ActivityRetainedCImpl activityRetainedImpl;
    public final ViewModelComponentImpl componentImpl = this;
    public final SingletonCImpl singletonImpl;

    public ViewModelComponentImpl(
            SingletonCImpl singletonImpl,
            ActivityRetainedCImpl activityRetainedImpl) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
    }

    // Keys of the view models that can be created, together with the builder of their component.
    public final rc.a_2 a() {
        // The first argument, 9, matches the number of keys listed; keep the two in step when a
        // view model is added or removed.
        ImmutableSet<String> keys = ImmutableSet.q(9, new Object[] {
                "com.example.downloader.ui.player.allvideos.AllVideosViewModel"
                , "com.example.downloader.ui.downloads.DownloadsViewModel"
                , "com.example.downloader.ui.history.HistoryViewModel", "com.example.downloader.ui.homemain.HomeMainViewModel"
                , "com.example.downloader.ui.home.HomeViewModel", "com.example.downloader.ui.settings.SettingsViewModel",
                "com.example.downloader.ui.whatsapp.status.StatusViewModel", "com.example.downloader.ui.tabs.TabsViewModel"
                , "com.example.downloader.ui.videoplayer.VideoPlayerViewModel"});
        return new rc.a_2(keys, new n4.h_2(singletonImpl, activityRetainedImpl, 0), 4);
    }
}
