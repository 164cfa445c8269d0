/*
 * Delivers a finished task to one listener on a given executor, with kind fixed by the constructor
 * that ran. Kind 0 reacts only to cancelled tasks, kind 1 to any finished task, kind 2 to failures
 * that are not cancellations, and kind 3 to successes. Kind 4 runs a SuccessContinuation and
 * forwards the outcome of the task it returns into its own TaskImpl. For kinds 0 to 3 the listener
 * is read under lock here, and for kinds 1 to 3 it is read again in TaskRunnable before the call.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class TaskForwarder implements ForwardingListener, SuccessListener, FailureListener, CanceledListener {
    public final int kind;
    public final Executor executor;
    public final Object listener;
    /**
     * Guards listener for kinds 0 to 3; for kind 4 it holds the SuccessContinuation instead, and
     * listener holds the target TaskImpl.
     */
    public final Object lock;

    public TaskForwarder(Executor executor, CanceledListener canceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = canceledListener;
    }

    /**
     * Used by kind 4, whose listener is a TaskImpl: this method, onSuccess and onFailure route the
     * continuation task's outcome into it, and onFailure also receives exceptions thrown by the
     * continuation itself.
     */
    @Override
    public final void onCanceled() {
        ((TaskImpl) this.listener).setCanceled();
    }

    // kind selects which kind of listener the finished task is forwarded to
    @Override
    public final void onTaskDone(Task task) {
        switch (this.kind) {
            case 0:
                if (((TaskImpl) task).canceled) {
                    synchronized (this.lock) {
                        if (((CanceledListener) this.listener) == null) {
                            return;
                        }
                    }
                    // The executor gets f_2 built from this forwarder, and nothing is queued for
                    // tasks that were not cancelled.
                    this.executor.execute(new androidx.activity.f_2(this, 27));
                    return;
                }
                return;
            case 1:
                synchronized (this.lock) {
                    if (((CompletionCallback) this.listener) == null) {
                        return;
                    }
                }
                this.executor.execute(new TaskRunnable(this, 1, task));
                return;
            case 2:
                // Kind 2 skips successes and cancellations, so its runnable only sees tasks that
                // failed with an exception.
                if (task.isSuccessful() || ((TaskImpl) task).canceled) {
                    return;
                }
                synchronized (this.lock) {
                    if (((FailureListener) this.listener) == null) {
                        return;
                    }
                }
                this.executor.execute(new TaskRunnable(this, 2, task));
                return;
            case 3:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (((SuccessListener) this.listener) == null) {
                            return;
                        }
                    }
                    this.executor.execute(new TaskRunnable(this, 3, task));
                    return;
                }
                return;
            default:
                // Kind 4 schedules on every outcome and leaves the handling to TaskRunnable kind
                // 4, which reads the result inside its try.
                this.executor.execute(new TaskRunnable(this, 4, task));
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        ((TaskImpl) this.listener).setResult(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        ((TaskImpl) this.listener).setException(exc);
    }

    public TaskForwarder(Executor executor, CompletionCallback completionCallback) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = completionCallback;
    }

    public TaskForwarder(Executor executor, FailureListener failureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = failureListener;
    }

    public TaskForwarder(Executor executor, SuccessListener successListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = successListener;
    }

    /**
     * Kind 4 keeps the continuation in lock and the target TaskImpl in listener, so this kind has
     * no separate lock object.
     */
    public TaskForwarder(Executor executor, SuccessContinuation successContinuation, TaskImpl taskImpl) {
        this.kind = 4;
        this.executor = executor;
        this.lock = successContinuation;
        this.listener = taskImpl;
    }
}
