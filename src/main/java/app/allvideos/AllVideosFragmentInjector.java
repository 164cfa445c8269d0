package app.allvideos;

/**
 * Hilt injector of AllVideosFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface AllVideosFragmentInjector {
}
