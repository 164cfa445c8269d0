/*
 * Lets an object expose the ReleaseGuard that records whether it was released.
 */
package resource;

public interface ReleasableHolder {
    ReleaseGuard getReleasable();
}
