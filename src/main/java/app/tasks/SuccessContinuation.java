package app.tasks;

/**
 * Maps a task's result to a further TaskImpl, run through TaskRunnable kind 4; returning null
 * fails the chain.
 */
public interface SuccessContinuation {
    TaskImpl then(Object obj);
}
