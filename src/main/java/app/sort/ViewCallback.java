/*
 * A single-method receiver for a sort choice, passed as a boxed Integer.
 */
package app.sort;

/**
 * Receives the sort order chosen on the sort chips: the chip's position (0 All, 1 Facebook,
 * 2 Instagram, 3 Tiktok).
 */
public interface ViewCallback {
    void onOrderBy(Integer position);
}
