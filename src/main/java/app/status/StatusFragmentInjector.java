package app.status;

/**
 * Hilt injector of StatusFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface StatusFragmentInjector {
}
