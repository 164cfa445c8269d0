/*
 * Counts the outcomes of a known number of tasks and completes one combined TaskImpl when all of
 * them have reported. Each callback updates its counter under lock and then calls checkCompletion.
 * A recorded failure turns into an ExecutionException; otherwise a cancellation gives setCanceled,
 * and otherwise the result is null.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

public final class AllTasksListener implements SuccessListener, FailureListener, CanceledListener {
    public final Object lock = new Object();
    public final int totalCount;
    public final TaskImpl task;

    public int successCount = 0;
    public int failureCount = 0;
    public int canceledCount = 0;
    public Exception lastException = null;
    public boolean hasCanceled = false;

    public AllTasksListener(int i, TaskImpl taskImpl) {
        this.totalCount = i;
        this.task = taskImpl;
    }

    // Completes the combined task once every underlying task has reported
    public final void checkCompletion() {
        // Must run with lock held, as the callbacks do. With totalCount 3, one success, one cancel
        // and one failure give an ExecutionException "1 out of 3 underlying tasks failed", since
        // failure outranks cancellation; because the test is equality, extra reports push the sum
        // past the total and trigger nothing.
        if (this.successCount + this.failureCount + this.canceledCount == this.totalCount) {
            Exception exc = this.lastException;
            if (exc != null) {
                int i = this.totalCount;
                this.task.setException(new ExecutionException(this.failureCount + " out of " + i + " underlying tasks failed", this.lastException));
                return;
            }
            if (this.hasCanceled) {
                this.task.setCanceled();
            } else {
                this.task.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.canceledCount++;
            this.hasCanceled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        synchronized (this.lock) {
            this.successCount++;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            // Only the latest failure is kept as the cause, and earlier exceptions are dropped.
            this.lastException = exc;
            checkCompletion();
        }
    }
}
