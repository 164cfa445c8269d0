package app.tasks;

/**
 * Callback given a failed task's exception, through TaskForwarder kind 2.
 */
public interface FailureListener {
    public void onFailure(Exception e);
}
