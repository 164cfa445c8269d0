package app.downloading;

/**
 * Hilt injector of DownloadingFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface DownloadingFragmentInjector {
}
