/*
 * Iterates a kotlinx.coroutines BufferedChannel by running its receive protocol directly. hasNext
 * reserves cells from the channel's receivers counter and walks segments to reach each cell. It
 * then takes an element, retries past failed cells, or suspends with the iterator itself
 * registered as the cell's waiter. The received value, or a closed marker, is kept in nextValue,
 * which next hands out and resets, so calls must alternate hasNext and then next. While hasNext is
 * suspended, continuation holds the pending coroutine so that cancellation can be forwarded to the
 * cell being waited on.
 */
package app.channels

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import kotlinx.coroutines.channels.FAILED
import kotlinx.coroutines.channels.NO_RECEIVE_RESULT
import kotlinx.coroutines.channels.SEGMENT_SIZE
import kotlinx.coroutines.channels.SUSPEND
import kotlinx.coroutines.channels.SUSPEND_NO_WAITER
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.bindCancellationFun
import kotlinx.coroutines.suspendCancellableCoroutineReusable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public class BufferedChannelIterator<E>(val channel: BufferedChannel<E>) : Waiter {
    /**
     * Holds the element taken by hasNext, CHANNEL_CLOSED after the channel closed, or
     * NO_RECEIVE_RESULT when nothing is pending for next.
     */
    var nextValue: Any? = NO_RECEIVE_RESULT
    /**
     * Set only while hasNext is suspended in a cell and cleared before that coroutine is resumed,
     * so invokeOnCancellation has a target only during the wait.
     */
    var continuation: CancellableContinuationImpl<Boolean>? = null

    @Suppress("UNCHECKED_CAST")
    suspend fun hasNext(): Boolean {
        // Starting segment for the search; it advances past failed cells so later lookups start
        // nearer the next cell.
        var segment = channel.receiveSegment.value
        while (!channel.isClosedForReceive) {
            // Reserve the next cell and locate the segment that holds it
            val r = channel.receivers.getAndIncrement()
            // Each counter value names one cell: r = 2 * SEGMENT_SIZE + 5 maps to segment id 2,
            // index 5.
            val id = r / SEGMENT_SIZE
            val index = (r % SEGMENT_SIZE).toInt()
            val cellSegment = if (segment.id != id) {
                // A null segment means the cell is gone, so continue rechecks closure and reserves
                // a fresh counter value.
                channel.findSegmentReceive(id, segment) ?: continue
            } else {
                segment
            }
            val result = channel.updateCellReceive(cellSegment, index, r, null)
            // With a null waiter the cell cannot register a suspension, so SUSPEND is not expected
            // here.
            if (result === SUSPEND) error("unreachable")
            if (result === FAILED) {
                // FAILED means this cell yields no element; when a sender has already reached this
                // index, earlier segments are cleaned before moving to the next counter value.
                if (r < channel.sendersCounter) cellSegment.cleanPrev()
                segment = cellSegment
                continue
            }
            if (result === SUSPEND_NO_WAITER) {
                // No element yet: suspend with this iterator registered as the waiter
                return suspendCancellableCoroutineReusable { cont ->
                    this.continuation = cont
                    // Retries the same cell now that this iterator can be stored as its waiter; an
                    // element may have arrived in between.
                    var updateResult = channel.updateCellReceive(cellSegment, index, r, this)
                    if (updateResult === SUSPEND) {
                        // Registered as waiter: cancellation of the continuation is hooked to this
                        // cell, and a sender later resumes the coroutine.
                        invokeOnCancellation(cellSegment, index)
                        return@suspendCancellableCoroutineReusable
                    }
                    val onUndeliveredElement = channel.onUndeliveredElement
                    var resultSegment = cellSegment
                    if (updateResult === FAILED) {
                        if (r < channel.sendersCounter) cellSegment.cleanPrev()
                        // This loop mirrors the outer loop but registers the iterator in each new
                        // cell and resumes the continuation instead of returning.
                        var retrySegment = channel.receiveSegment.value
                        while (true) {
                            if (channel.isClosedForReceive) {
                                // Closed while retrying: continuation is cleared and resumed with
                                // false, or with the close cause as an exception, matching the
                                // non-suspended ending.
                                val closedCont = this.continuation!!
                                this.continuation = null
                                nextValue = CHANNEL_CLOSED
                                val cause = channel.closeCause
                                if (cause == null) {
                                    closedCont.resume(false)
                                } else {
                                    closedCont.resumeWithException(cause)
                                }
                                return@suspendCancellableCoroutineReusable
                            }
                            val retryR = channel.receivers.getAndIncrement()
                            val retryId = retryR / SEGMENT_SIZE
                            val retryIndex = (retryR % SEGMENT_SIZE).toInt()
                            resultSegment = if (retrySegment.id != retryId) {
                                channel.findSegmentReceive(retryId, retrySegment) ?: continue
                            } else {
                                retrySegment
                            }
                            updateResult = channel.updateCellReceive(resultSegment, retryIndex, retryR, this)
                            if (updateResult === SUSPEND) {
                                invokeOnCancellation(resultSegment, retryIndex)
                                return@suspendCancellableCoroutineReusable
                            }
                            // Any result other than SUSPEND or FAILED is the element itself.
                            if (updateResult !== FAILED) break
                            if (retryR < channel.sendersCounter) resultSegment.cleanPrev()
                            retrySegment = resultSegment
                        }
                        // A non-null waiter should never produce SUSPEND_NO_WAITER.
                        if (updateResult === SUSPEND_NO_WAITER) error("unexpected")
                    }
                    resultSegment.cleanPrev()
                    nextValue = updateResult
                    this.continuation = null
                    // The cancellation handler passes the element to onUndeliveredElement if the
                    // coroutine is cancelled before it resumes.
                    cont.resume(true, onUndeliveredElement?.bindCancellationFun(updateResult as E, cont.context))
                }
            }
            // Otherwise, we got an element
            cellSegment.cleanPrev()
            nextValue = result
            return true
        }
        // The channel is closed for receive, finish the iteration
        nextValue = CHANNEL_CLOSED
        val cause = channel.closeCause
        if (cause != null) throw cause
        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun next(): E {
        val result = nextValue
        // next is valid only after hasNext; resetting to NO_RECEIVE_RESULT makes a second next
        // without hasNext fail this check.
        check(result !== NO_RECEIVE_RESULT) { "`hasNext()` has not been invoked" }
        nextValue = NO_RECEIVE_RESULT
        // hasNext found the channel closed, so next throws the channel's receive exception.
        if (result === CHANNEL_CLOSED) throw channel.receiveException
        return result as E
    }

    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        // Forwards the cell position to the pending continuation; when no wait is in progress it
        // does nothing.
        continuation?.invokeOnCancellation(segment, index)
    }
}
