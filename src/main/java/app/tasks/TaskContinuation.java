package app.tasks;

/**
 * Turns a finished task into a value and may throw any Exception; TaskRunnable kind 0 expects that
 * value to be a Task or null.
 */
public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
