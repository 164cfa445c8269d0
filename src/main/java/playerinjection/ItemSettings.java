package playerinjection;

/**
 * Hilt injector of FolderVideosFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface ItemSettings {
}
