/*
 * ValueProvider that holds a single int fixed at construction.
 */
package app.data.events;

public final class IntValueHolder implements ValueProvider {


    public IntValueHolder(int value) {
        this.value = value;
    }
    public final int value;
}
