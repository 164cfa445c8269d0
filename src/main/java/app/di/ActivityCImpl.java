/*
 * Acts as the fragment-level component: this one object implements all the fragment injectors and
 * entry points listed below. It keeps references to the app-wide singleton component and to the
 * activity-level ViewModelComponentImpl it was created under. Its only behaviour is to hand Hilt a
 * view-model factory-factory, which it takes from that activity-level component instead of
 * building its own.
 */
package app.di;

import app.home.HomeFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityCImpl implements app.bookmarks.BookmarksFragmentInjector,
        app.downloads.DownloadsFragmentInjector,
        app.downloading.DownloadingFragmentInjector,
        app.downloaded.DownloadedFragmentInjector,
        app.history.HistoryFragmentInjector,
        HomeFragmentInjector,
        app.homemain.HomeMainFragmentInjector,
        app.language.LanguageFragmentInjector,
        app.allvideos.AllVideosFragmentInjector,
        app.player.PlayerFragmentInjector,
        app.settings.SettingsFragmentInjector,
        app.tabs.TabsFragmentInjector,
        app.status.StatusFragmentInjector,
        app.videoplayer.VideoPlayerFragmentInjector,
        maininjection.MainFragmentInjector,
        pininjection.PinInjector,
        privatevideosinjection.PrivateVideosInjector,
        foldersinjection.FoldersFragmentInjector,
        playlistinjection.PlayListFragmentInjector,
        vault.AddPrivateVideosFragmentInjector,
        viewstatusfeature.ViewStatusFragment_GeneratedInjector,
        statusfeature.StatusFragment_GeneratedInjector,
        videoplayerinjection.VideoPlayerInjector,
        common.HomeFragmentComponent,
        di.BookmarkFragmentComponent,
        di.BookmarkBottomSheetComponent,
        playerinjection.ItemSettings,
        statusinjection.StatusActionListener,
        x6.b_2,
        DefaultViewModelFactories.FragmentEntryPoint,
        FragmentComponent, GeneratedComponent {
    public final SingletonCImpl singletonImpl;
    /**
     * Parent component whose a() supplies the key set that decides which view models a fragment
     * gets through Hilt's factory.
     */
    public final ViewModelComponentImpl viewModelComponent;

    public ActivityCImpl(SingletonCImpl singletonImpl, ViewModelComponentImpl viewModelComponent) {
        this.singletonImpl = singletonImpl;
        this.viewModelComponent = viewModelComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates, so a fragment sees the same nine view-model keys as its activity; each call
        // returns a newly built factory-factory.
        return viewModelComponent.a();
    }
}
