package playlistinjection;

/**
 * Hilt injector of PlayListFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface PlayListFragmentInjector {
}
