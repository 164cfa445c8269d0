/*
 * Callback pair that reports a name being changed or removed.
 */
package app.downloads.callbacks;

public interface StringCallback {
    void onNameChanged(String newName);
    void onNameRemoved(String newName);
}
