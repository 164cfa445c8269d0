package foldersinjection;

/**
 * Hilt injector of FoldersFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface FoldersFragmentInjector {
}
