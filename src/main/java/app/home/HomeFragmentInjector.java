package app.home;

/**
 * Hilt injector of HomeFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface HomeFragmentInjector {
}
