package app.homemain;

/**
 * Hilt injector of HomeMainFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface HomeMainFragmentInjector {
}
