package statusinjection;

/**
 * Hilt injector of DownloadedStatusFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface StatusActionListener {
}
