/*
 * Mutable set of view counters and flags that can be copied field by field, with count moved
 * through addDelta.
 */
package app.ads2;

import owners.StateOwner;

import sources.StateSource;

public final class ViewState {
    public int count;
    public boolean enabled;
    public boolean hasChanges;
    public int index;
    public int mode;
    public boolean ready;
    public Object source;

    /**
     * The no-argument state starts count at -1 and mode at 1, while the StateOwner constructor
     * sets only source, so there count and mode stay 0.
     */
    public ViewState() {
        this.hasChanges = false;
        this.count = -1;
        this.index = 0;
        this.enabled = false;
        this.mode = 1;
        this.ready = false;
    }

    public final void addDelta(int i) {
        // hasChanges latches: once any positive delta arrives it stays true, while zero or
        // negative deltas only move count, e.g. -1 plus 3 gives 2.
        this.hasChanges = (i > 0) | this.hasChanges;
        this.count += i;
    }

    public ViewState(ViewState viewState) {
        this.hasChanges = viewState.hasChanges;
        this.count = viewState.count;
        this.index = viewState.index;
        this.enabled = viewState.enabled;
        this.mode = viewState.mode;
        this.source = (StateSource) viewState.source;
        this.ready = viewState.ready;
    }

    public ViewState(StateOwner stateOwner) {
        this.source = stateOwner;
    }
}
