/*
 * Two outcome methods with no arguments; the implementer decides what each one does.
 */
package app.ui;

/**
 * Told whether the files that BaseActivity was asked to delete were deleted.
 */
public interface ResultListener {
    void onSuccess();

    void onFailure();
}
