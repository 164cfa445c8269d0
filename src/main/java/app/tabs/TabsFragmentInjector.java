package app.tabs;

/**
 * Hilt injector of TabsFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface TabsFragmentInjector {
}
