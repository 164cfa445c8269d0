package app.tasks;

/**
 * Callback run with no arguments when a task ends by cancellation.
 */
public interface CanceledListener {
    void onCanceled();
}
