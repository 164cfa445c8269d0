package di;

/**
 * Hilt injector of BookmarkFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface BookmarkFragmentComponent {
}
