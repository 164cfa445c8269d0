package app.bookmarks;

/**
 * Hilt injector of BookmarkFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface BookmarksFragmentInjector {
}
