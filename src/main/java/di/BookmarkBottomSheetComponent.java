package di;

/**
 * Hilt injector of BookmarkBottomSheet, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface BookmarkBottomSheetComponent {
}
