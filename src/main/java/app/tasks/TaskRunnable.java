/*
 * Single Runnable type whose kind picks the deferred step it performs when an executor runs it.
 * Kinds 0 and 4 run a continuation and chain the returned task's outcome back to their owner.
 * Kinds 1 to 3 call a TaskForwarder's listener under that forwarder's lock, and kind 5 completes a
 * TaskImpl from a Callable. Kind 6 calls SettingsSubscriber.applySettings, kinds 7 and 8 call
 * resumeUndispatched, and kind 9 drains a QueuedDispatcher's queue. Other kinds resume a
 * continuation with an exception.
 */
package app.tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import app.consent.BuildersKt;

import continuations.Continuation;

import dispatchers.QueuedDispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.EmptyCoroutineContext;

import reports.SettingsSubscriber;

import resume.ResumableContinuation;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Not final because kind 9 replaces it with each next queued task before running that task.
     */
    public Object payload;

    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    // kind selects which deferred step this runnable performs
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ContinuationRunner continuationRunner = (ContinuationRunner) this.target;
                Task then;
                try {
                    // payload is the finished task. The cast sits inside the try, so a return
                    // value that is not a Task throws ClassCastException, and the Exception catch
                    // turns that into a failure of the runner's task.
                    then = (Task) continuationRunner.continuation.then((Task) this.payload);
                } catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException is unwrapped, so the chained task fails with the
                    // original Exception cause; a non-Exception cause leaves the wrapper itself as
                    // the failure.
                    if (e.getCause() instanceof Exception) {
                        continuationRunner.task.setException((Exception) e.getCause());
                        return;
                    } else {
                        continuationRunner.task.setException(e);
                        return;
                    }
                } catch (Exception e2) {
                    continuationRunner.task.setException(e2);
                    return;
                }
                if (then == null) {
                    continuationRunner.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // Registering the runner for all three outcomes means whichever one the
                    // returned task reaches is copied into continuationRunner.task on BACKGROUND.
                    then.addOnSuccessListener(TaskExecutors.BACKGROUND, continuationRunner);
                    then.addOnFailureListener(TaskExecutors.BACKGROUND, continuationRunner);
                    then.addOnCanceledListener(TaskExecutors.BACKGROUND, continuationRunner);
                }
                return;
            }
            case 1: {
                TaskForwarder taskForwarder = (TaskForwarder) this.target;
                // Kinds 1 to 3 re-read the listener and call it while holding the forwarder's
                // lock, so the listener itself runs under that lock.
                synchronized (taskForwarder.lock) {
                    CompletionCallback completionCallback = (CompletionCallback) taskForwarder.listener;
                    if (completionCallback != null) {
                        completionCallback.onFinished((Task) this.payload);
                    }
                }
                return;
            }
            case 2: {
                TaskForwarder taskForwarder2 = (TaskForwarder) this.target;
                synchronized (taskForwarder2.lock) {
                    FailureListener failureListener = (FailureListener) taskForwarder2.listener;
                    if (failureListener != null) {
                        Task task = (Task) this.payload;
                        // Kind 2 is scheduled only for failed, non-cancelled tasks, so an
                        // exception is expected here; it goes through ensureNotNull before the
                        // call.
                        Exception exception = task.getException();
                        BuildersKt.ensureNotNull(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
            }
            case 3: {
                TaskForwarder taskForwarder3 = (TaskForwarder) this.target;
                synchronized (taskForwarder3.lock) {
                    SuccessListener successListener = (SuccessListener) taskForwarder3.listener;
                    if (successListener != null) {
                        successListener.onSuccess(((Task) this.payload).getResult());
                    }
                }
                return;
            }
            case 4: {
                TaskForwarder taskForwarder4 = (TaskForwarder) this.target;
                TaskImpl then2;
                try {
                    // Here lock holds the SuccessContinuation; getResult is read inside the try,
                    // so whatever it or the continuation throws becomes a failure or cancellation
                    // of the forwarder's TaskImpl.
                    then2 = ((SuccessContinuation) taskForwarder4.lock).then(((Task) this.payload).getResult());
                } catch (RuntimeExecutionException e3) {
                    if (e3.getCause() instanceof Exception) {
                        taskForwarder4.onFailure((Exception) e3.getCause());
                        return;
                    } else {
                        taskForwarder4.onFailure(e3);
                        return;
                    }
                } catch (CancellationException unused) {
                    taskForwarder4.onCanceled();
                    return;
                } catch (Exception e4) {
                    taskForwarder4.onFailure(e4);
                    return;
                }
                if (then2 == null) {
                    taskForwarder4.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    then2.addOnSuccessListener(TaskExecutors.BACKGROUND, taskForwarder4);
                    then2.addOnFailureListener(TaskExecutors.BACKGROUND, taskForwarder4);
                    then2.addOnCanceledListener(TaskExecutors.BACKGROUND, taskForwarder4);
                }
                return;
            }
            case 5:
                // target is the Callable and payload the TaskImpl, and the call's return value,
                // null included, becomes the result. Throwables that are not Exceptions, such as
                // Errors, are wrapped in RuntimeException so the task still fails.
                try {
                    ((TaskImpl) this.payload).setResult(((Callable) this.target).call());
                    return;
                } catch (Exception e5) {
                    ((TaskImpl) this.payload).setException(e5);
                    return;
                } catch (Throwable th) {
                    ((TaskImpl) this.payload).setException(new RuntimeException(th));
                    return;
                }
            case 6:
                SettingsSubscriber.applySettings((SettingsSubscriber) this.target, (com.google.firebase.crashlytics.internal.settings.a_2) this.payload);
                return;
            case 7:
                ((ResumableContinuation) this.target).resumeUndispatched((kotlinx.coroutines.c_2) this.payload);
                return;
            // Kind 8 reverses the roles of kind 7, with the continuation in payload and the
            // argument in target.
            case 8:
                ((ResumableContinuation) this.payload).resumeUndispatched((kotlinx.coroutines.android.a_2) this.target);
                return;
            case 9: {
                int i = 0;
                QueuedDispatcher queuedDispatcher;
                // Runs queued tasks, handing the worker back to the dispatcher after 16 tasks when it asks for it
                do {
                    // A task that throws is reported through handleCoroutineException and does not
                    // stop the loop.
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th2) {
                        BuildersKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th2);
                    }
                    queuedDispatcher = (QueuedDispatcher) this.target;
                    AtomicIntegerFieldUpdater updater = QueuedDispatcher.WORKER_UPDATER;
                    // Trace: i counts the tasks run. After tasks 1 to 15 the loop continues
                    // unconditionally, and from task 16 on it continues only while a0() returns
                    // false. On exit, payload holds the next polled task, not yet run, and this
                    // runnable is passed to Y. An empty queue returns earlier.
                    Runnable next = queuedDispatcher.pollTask();
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                } while (++i < 16 || !queuedDispatcher.dispatcher.a0());
                queuedDispatcher.dispatcher.Y(queuedDispatcher, this);
                return;
            }
            default:
                // payload is the continuation and target the exception; the continuation is
                // resumed through intercepted with the value kotlin.a_2.b builds from that
                // exception.
                BuildersKt.intercepted((Continuation) this.payload).resumeWith(kotlin.a_2.b((Exception) this.target));
                return;
        }
    }

    /**
     * Stores the first argument as payload and the second as target, the reverse of the first
     * constructor.
     */
    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }
}
