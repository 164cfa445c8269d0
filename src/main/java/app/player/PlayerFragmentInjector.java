package app.player;

/**
 * Hilt injector of PlayerFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface PlayerFragmentInjector {
}
