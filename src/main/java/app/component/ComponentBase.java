/*
 * Holds one object that a subclass constructor passes in, fixed for the life of the instance.
 */
package app.component;

/** The base of BaseHolder, which hands its constructor the owner (always null there). */
public abstract class ComponentBase {
    protected final Object owner;

    protected ComponentBase(Object owner) {
        this.owner = owner;
    }
}
