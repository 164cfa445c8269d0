package app.tasks;

/**
 * Callback given a successful task's result, through TaskForwarder kind 3.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
