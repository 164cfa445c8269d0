/*
 * Base for image targets that gives the lifecycle destroy callback an empty final body, so
 * subclasses cannot react to destroy.
 */
package app.target;

public abstract class AbstractImageTarget implements ImageTarget {
    @Override
    public final void onDestroy() {
    }
}
