/*
 * Holds an enabled flag, a label and an Appearance, with a copy constructor.
 */
package app.settings;

import graphics.Appearance;

public final class Settings2 {

    public Appearance appearance;

    public boolean enabled = false;

    public String label;

    /**
     * A shallow copy: the appearance reference is shared with other, not cloned.
     */
    public Settings2(Settings2 other) {
        this.enabled = other.enabled;
        this.label = other.label;
        this.appearance = other.appearance;
    }

    public Settings2() {
    }
}
