/*
 * A single-method interface, usable as a Kotlin lambda, that takes and returns nothing.
 */
package callbacks

/** A callback with no value. */
fun interface ActionCallback {
    fun invoke()
}
