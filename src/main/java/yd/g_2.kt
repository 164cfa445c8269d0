/*
 * Adapts a GeneratorSequence to an Iterator and computes values lazily. The first value comes from
 * sequence.b.c(), and each later one from sequence.c.b applied to the previous value. A null
 * result ends iteration.
 */
package yd

class g_2<T>(@JvmField val sequence: GeneratorSequence<T>) : Iterator<T> {
    @JvmField
    var nextValue: T? = null

    // -2: not started, -1: next value must be computed, 0: exhausted, 1: next value ready
    @JvmField
    var state = -2

    override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }

    fun computeNext() {
        val next: T? = if (state == -2) {
            sequence.b.c()
        } else {
            val current = nextValue!!
            sequence.c.b(current)
        }
        nextValue = next
        // Since null marks the end, the iterator can never yield a null element.
        state = if (next == null) 0 else 1
    }

    override fun next(): T {
        if (state < 0) {
            computeNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = nextValue
        // The next value is computed only on the following hasNext or next call.
        state = -1
        return result!!
    }
}
