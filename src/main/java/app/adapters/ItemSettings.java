/*
 * A single callback that runs after the requested storage permission is granted.
 */
package app.adapters;

/**
 * What FragmentActionHandler does once the storage access MainActivity asked for is granted.
 */
public interface ItemSettings {
    void onPermissionGranted();
}
