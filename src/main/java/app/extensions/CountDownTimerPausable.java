/*
 * Wraps a DelegatingTimer in a countdown with start and pause. Each start builds a new timer from
 * remainingMillis and tickInterval, and pause cancels it. The isPaused flag sets which calls are
 * allowed, and it starts as true.
 */
package app.extensions;

import app.ui.DelegatingTimer;
import app.ui.InterAdCallback;

public abstract class CountDownTimerPausable {
    public final long tickInterval;
    public long remainingMillis;

    /**
     * Stays null until the first start. Calling pause before start throws because isPaused starts
     * true, so a null timer is never cancelled.
     */
    public DelegatingTimer timer = null;

    public boolean isPaused = true;

    public CountDownTimerPausable() {
        this.tickInterval = 1000L;
        this.remainingMillis = 1500L;
    }

    public final void pause() {
        if (this.isPaused) {
            throw new IllegalStateException("CountDownTimerPausable is already in pause state, start counter before pausing it.");
        }
        this.timer.cancel();
        this.isPaused = true;
    }

    public final synchronized void start() {
        if (this.isPaused) {
            // The concrete subclass must implement InterAdCallback, or this cast throws
            // ClassCastException.
            DelegatingTimer newTimer = new DelegatingTimer((InterAdCallback) this, this.remainingMillis, this.tickInterval);
            this.timer = newTimer;
            newTimer.start();
            this.isPaused = false;
        }
    }
}
