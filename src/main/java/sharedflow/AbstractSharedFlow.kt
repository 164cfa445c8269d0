package sharedflow

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    @JvmField
    var nextIndex: Int = 0 // index where the search for a free slot starts

    @JvmField
    var slots: Array<S?>? = null

    @JvmField
    var nSlots: Int = 0 // number of allocated (!free) slots

    /**
     * Allocates a free slot to the subscription.
     * Creates the slot array on first use and doubles it when all slots are taken.
     * See [freeSlot].
     */
    @Suppress("UNCHECKED_CAST")
    fun allocateSlot(): S {
        val slot: S
        synchronized(this) {
            val curSlots = this.slots
            val slots = if (curSlots == null) {
                createSlotArray().also { this.slots = it }
            } else if (nSlots >= curSlots.size) {
                // When every slot is taken the array doubles, e.g. 4 full slots become an 8-entry
                // array whose new half is null and filled on demand.
                curSlots.copyOf(curSlots.size * 2).also { this.slots = it }
            } else {
                curSlots
            }
            var index = nextIndex
            var newSlot: S
            // The search wraps to 0 at the end and always finds a slot, because the array is grown
            // above whenever nSlots reaches its size.
            do {
                newSlot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
            } while (!(newSlot as AbstractSharedFlowSlot<Any>).allocateLocked(this))
            // The next search starts just past the slot taken now.
            nextIndex = index
            nSlots++
            slot = newSlot
        }
        return slot
    }

    /**
     * Frees a slot from the subscriptions that is not needed anymore
     * and resumes the continuations returned by the freed slot.
     */
    @Suppress("UNCHECKED_CAST")
    fun freeSlot(slot: S) {
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            nSlots--
            if (nSlots == 0) nextIndex = 0
            resumes = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        // Resumed outside the lock, so resumed code never runs while holding it.
        for (cont in resumes) cont?.resume(Unit)
    }

    abstract fun createSlot(): S

    abstract fun createSlotArray(): Array<S?>
}
