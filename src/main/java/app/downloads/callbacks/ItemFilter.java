package app.downloads.callbacks;

/**
 * What a screen does once storage access is granted: MainActivity keeps the pending one
 * (pendingView, set by requestPermission) and calls apply() from its permission results.
 */
public interface ItemFilter {
    void onPermissionGranted();

    default void apply() {
        onPermissionGranted();
    }
}
