/*
 * Owns one TaskImpl and completes it once, with either a result or an exception.
 */
package app.tasks;

public final class TaskCompletionSource {
    public final TaskImpl task = new TaskImpl();

    public final void setException(Exception exception) {
        TaskImpl taskImpl = this.task;
        taskImpl.getClass();
        // A null exception is refused before the task is touched, whereas setResult accepts null.
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        // The complete check and the write share the task lock, so only the first completion
        // sticks and later calls return without change; the listener queue is flushed after the
        // lock is released.
        synchronized (taskImpl.lock) {
            if (taskImpl.complete) {
                return;
            }
            taskImpl.complete = true;
            taskImpl.exception = exception;
        }
        taskImpl.listenerQueue.flush(taskImpl);
    }

    public final void setResult(Object result) {
        TaskImpl taskImpl = this.task;
        synchronized (taskImpl.lock) {
            if (taskImpl.complete) {
                return;
            }
            taskImpl.complete = true;
            taskImpl.result = result;
        }
        taskImpl.listenerQueue.flush(taskImpl);
    }
}
