/*
 * Keeps one untyped list that each method reads as a different kind of entry. `add`, `removeAll`
 * and `build` treat it as alternating header names and values. `applyTrimPaths` casts entries to
 * `Transform`, and `findAdapter` casts them to `ClassAdapter`. Each cast is unchecked until use,
 * so the list must hold only what the calling method expects, or a ClassCastException follows.
 */
package paths

import adapter.Adapter
import android.graphics.Path
import graphicsutils.PathUtils
import headerutils.appendHeader
import headerutils.checkHeaderName
import headerutils.checkHeaderValue
import http.Headers
import registry.ClassAdapter
import textutils.isSameName
import v4.Transform

class HeadersBuilder {
    @JvmField
    val namesAndValues: ArrayList<Any?>

    constructor(kind: Int) {
        // every kind starts out with an empty list
        namesAndValues = when (kind) {
            1 -> ArrayList()
            2 -> ArrayList()
            3 -> ArrayList()
            else -> ArrayList()
        }
    }

    constructor() {
        // An initial capacity of 20 leaves room for ten name/value pairs before the list grows.
        namesAndValues = ArrayList(20)
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): Headers = Headers((namesAndValues as List<String>).toTypedArray())

    fun add(name: String, value: String) {
        // Both parts are checked before `appendHeader` runs, so a rejected name or value never
        // enters the list.
        checkHeaderName(name)
        checkHeaderValue(value, name)
        appendHeader(this, name, value)
    }

    // Applies the visible trim paths from last to first
    fun applyTrimPaths(path: Path) {
        for (i in namesAndValues.size - 1 downTo 0) {
            val trimPath = namesAndValues[i] as Transform?
            if (trimPath != null && !trimPath.hidden) {
                // Start and end are percentages and offset is in degrees. For example, start 25,
                // end 75 and offset 90 become 0.25, 0.75 and 0.25. Null and hidden entries are
                // skipped.
                PathUtils.applyTrimPath(
                    path,
                    trimPath.start.floatValue() / 100.0f,
                    trimPath.end.floatValue() / 100.0f,
                    trimPath.offset.floatValue() / 360.0f
                )
            }
        }
    }

    // Returns the adapter of the first entry whose type accepts the given class
    @Synchronized
    fun findAdapter(type: Class<*>): Adapter<Any>? {
        // The first matching entry wins, so list order sets priority. The method is synchronized
        // on this builder.
        val size = namesAndValues.size
        for (i in 0 until size) {
            val entry = namesAndValues[i] as ClassAdapter
            if (entry.assignableTypeHint.isAssignableFrom(type)) {
                return entry.adapter
            }
        }
        return null
    }

    fun removeAll(name: String) {
        var i = 0
        while (i < namesAndValues.size) {
            // Names sit at even indices. On a match, both the name and its value are removed at
            // `i`, and `i -= 2` cancels the step below. The pair that shifts into `i` is then
            // checked too; for example, removing A from [A,1,A,2] empties the list.
            if (name.isSameName(namesAndValues[i] as String)) {
                namesAndValues.removeAt(i) // name
                namesAndValues.removeAt(i) // value
                i -= 2
            }
            i += 2
        }
    }
}
