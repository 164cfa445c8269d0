/*
 * A single-method interface, usable as a lambda, that takes one untyped value that may be null.
 */
package callbacks

/** A callback with one value: the clicked view, the tapped item, a loaded ad. */
fun interface ViewCallback {
    fun invoke(value: Any?)
}
