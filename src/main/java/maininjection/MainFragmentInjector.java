package maininjection;

/**
 * Hilt injector of MainFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface MainFragmentInjector {
}
