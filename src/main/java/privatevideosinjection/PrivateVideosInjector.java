package privatevideosinjection;

/**
 * Hilt injector of PrivateVideosFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface PrivateVideosInjector {
}
