package app.downloads;

/**
 * Hilt injector of DownloadsFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface DownloadsFragmentInjector {
}
