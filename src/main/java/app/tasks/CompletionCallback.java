package app.tasks;

/**
 * Callback told about a finished task whatever its outcome, through TaskForwarder kind 1.
 */
public interface CompletionCallback {
    void onFinished(Task task);
}
