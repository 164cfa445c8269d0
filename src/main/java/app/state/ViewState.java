/*
 * Holds mutable view flags, a count, a mode that starts at 1, and a Component, with a copy
 * constructor.
 */
package app.state;

import model.Component;

public final class ViewState {

    public boolean enabled = false;

    public int count = 0;

    public boolean selected = false;

    public int mode = 1;

    public Component component;

    public boolean locked = false;

    /**
     * Copies every field. The component is copied by reference, so both states point at the same
     * Component.
     */
    public ViewState(ViewState viewState) {
        this.enabled = viewState.enabled;
        this.count = viewState.count;
        this.selected = viewState.selected;
        this.mode = viewState.mode;
        this.component = viewState.component;
        this.locked = viewState.locked;
    }

    public ViewState() {
    }
}
