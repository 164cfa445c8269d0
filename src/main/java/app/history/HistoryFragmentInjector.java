package app.history;

/**
 * Hilt injector of HistoryFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface HistoryFragmentInjector {
}
