/*
 * Holds a Scheduler, a WorkScheduler and an initially empty HashMap of pending entries, with a log
 * tag built once at class load.
 */
package app.work;

import app.logging.Logger;

import java.util.HashMap;

import app.scheduling.WorkScheduler;

public final class DelayedWorkTracker {
    public static final String TAG;

    static {
        TAG = Logger.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler scheduler, WorkScheduler workStore) {
        this.scheduler = scheduler;
        this.workStore = workStore;
        this.pending = new HashMap();
    }

    public final Scheduler scheduler;
    public final WorkScheduler workStore;

    public final HashMap pending;
}
