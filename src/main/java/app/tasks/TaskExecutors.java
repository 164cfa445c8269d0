/*
 * Shared executors; TaskRunnable subscribes to continuation results on BACKGROUND.
 */
package app.tasks;

import dispatch.DispatchExecutor;

import executors.AppExecutor;

public abstract class TaskExecutors {
    public static final AppExecutor MAIN_THREAD = new AppExecutor(2);
    public static final DispatchExecutor BACKGROUND = new DispatchExecutor(3);
}
