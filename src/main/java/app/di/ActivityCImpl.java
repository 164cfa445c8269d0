package app.di;

import app.home.HomeFragmentInjector;

/**
 * One activity-scoped component serves as the injector for every listed fragment and dialog.
 */
public final class ActivityCImpl implements app.bookmarks.BookmarksFragmentInjector,
        app.bookmarks.AddBookmarkDialogInjector,
        app.downloads.DownloadsFragmentInjector,
        app.downloading.DownloadingFragmentInjector,
        app.downloaded.DownloadedFragmentInjector,
        app.history.HistoryFragmentInjector,
        HomeFragmentInjector,
        app.homemain.HomeMainFragmentInjector,
        app.guide.GuideFragmentInjector,
        app.language.LanguageFragmentInjector,
        app.language.LanguageDialogInjector,
        app.allvideos.AllVideosFragmentInjector,
        app.player.PlayerFragmentInjector,
        app.rating.RatingDialogInjector,
        app.settings.SettingsFragmentInjector,
        app.splash.SplashFragmentInjector,
        app.tabs.TabsFragmentInjector,
        app.statusimages.StatusImagesFragmentInjector,
        app.statusvideos.StatusVideosFragmentInjector,
        app.status.StatusFragmentInjector,
        app.saved.SavedStatusFragmentInjector,
        app.videoplayer.VideoPlayerFragmentInjector,
        cd.b_2,
        ed.a_2 {
    /**
     * Shared with the other components; every binding here resolves through this instance or the
     * view-model component.
     */
    public final SingletonCImpl singletonImpl;
    public final ViewModelComponentImpl viewModelComponent;

    public ActivityCImpl(SingletonCImpl singletonImpl, ViewModelComponentImpl viewModelComponent) {
        this.singletonImpl = singletonImpl;
        this.viewModelComponent = viewModelComponent;
    }
}
