package app.tasks;

/**
 * Called with the task that has finished, so the implementer can schedule its follow-up work.
 */
public interface ForwardingListener {
    void onTaskDone(Task task);
}
