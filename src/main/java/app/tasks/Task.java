/*
 * Abstract task API: it registers success, failure or cancellation listeners on a given executor,
 * chains continuations that produce values or further tasks, and reads the result, exception and
 * success flag. Each registration and chaining call returns a TaskImpl.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task {
    public abstract TaskImpl addOnCanceledListener(Executor executor, CanceledListener canceledListener);

    public abstract TaskImpl addOnFailureListener(Executor executor, FailureListener failureListener);

    public abstract TaskImpl addOnSuccessListener(Executor executor, SuccessListener successListener);

    public abstract TaskImpl continueWith(Executor executor, TaskContinuation taskContinuation);

    public abstract TaskImpl continueWithTask(Executor executor, TaskContinuation taskContinuation);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isSuccessful();

    public abstract TaskImpl onSuccessTask(Executor executor, SuccessContinuation successContinuation);
}
