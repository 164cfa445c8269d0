package x6;

/**
 * Hilt injector of HistoryFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface b_2 {
}
