/*
 * Bridges a finished task to a TaskContinuation on an executor and feeds the outcome of the task
 * that continuation returns into its own TaskImpl. Kind 0 schedules j_2 built from this runner and
 * the task. Other kinds schedule TaskRunnable kind 0, which runs the continuation and registers
 * this runner on the returned task. That task's success, failure or cancellation then lands in
 * setResult, setException or setCanceled.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class ContinuationRunner implements ForwardingListener, SuccessListener, FailureListener, CanceledListener {
    public final int kind;
    public final TaskContinuation continuation;
    public final Executor executor;
    public final TaskImpl task;

    public ContinuationRunner(Executor executor, TaskContinuation taskContinuation, TaskImpl taskImpl, int i) {
        this.kind = i;
        this.executor = executor;
        this.continuation = taskContinuation;
        this.task = taskImpl;
    }

    @Override
    public final void onCanceled() {
        this.task.setCanceled();
    }

    @Override
    public final void onTaskDone(Task task) {
        switch (this.kind) {
            case 0:
                this.executor.execute(new androidx.appcompat.widget.j_2(this, 29, task));
                break;
            default:
                this.executor.execute(new TaskRunnable(this, 0, task));
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        this.task.setResult(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        this.task.setException(exc);
    }
}
