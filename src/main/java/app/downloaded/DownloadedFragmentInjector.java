package app.downloaded;

/**
 * Hilt injector of DownloadedFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface DownloadedFragmentInjector {
}
