/*
 * Wraps a continuation together with a dispatcher. On resume it either stores the result and hands
 * itself to the dispatcher, or runs the continuation on the current thread's unconfined event
 * loop. A stored result waits in `state` until `takeState` reads it and resets it to `Undefined`.
 * When no unconfined loop is running, the continuation resumes in place and queued unconfined
 * events are then drained before the loop's use count is lowered. Its context and caller frame
 * come from the wrapped continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import coroutinecore.CompletedExceptionally
import coroutinecore.CompletedWithCancellation
import coroutinecore.DebugStrings
import coroutinecore.DispatchedTask
import coroutinecore.EventLoop
import coroutinecore.ThreadLocalEventLoop
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@PublishedApi
@Suppress("PropertyName")
internal class DispatchedContinuation(
    @JvmField val dispatcher: kotlinx.coroutines.c_2,
    continuation: ContinuationImpl
) : DispatchedTask(-1), CoroutineStackFrame, Continuation<Any?> {
    /**
     * This field is read and written only through `reusableCancellableContinuationUpdater`.
     */
    @Volatile
    private var _reusableCancellableContinuation: Any? = null

    @JvmField
    val continuation: Continuation<Any?> = continuation

    /**
     * Holds the pending result; `Undefined` means no result is waiting.
     */
    @JvmField
    var state: Any? = Undefined

    // thread context elements of the context, installed while resuming on an unconfined loop
    @JvmField
    val countOrElement: Any? = kotlinx.coroutines.internal.c_2.b(context)

    /**
     * Only a `CompletedWithCancellation` state runs its handler with the cause; any other state is
     * ignored.
     */
    override fun cancelResult(state: Any?, cause: CancellationException) {
        if (state is CompletedWithCancellation) {
            state.onCancellation.invoke(cause)
        }
    }

    /**
     * Dispatches the result when the dispatcher needs it, otherwise resumes
     * on the unconfined event loop of the current thread.
     */
    override fun resumeWith(result: Result<Any?>) {
        val context: CoroutineContext = continuation.context
        val exception = result.exceptionOrNull()
        // A failure is stored as `CompletedExceptionally(exception, false)`. A success is stored
        // as the raw value, so null is a valid success.
        val state: Any? = if (exception == null) result.getOrNull() else CompletedExceptionally(exception, false)
        if (dispatcher.a0()) {
            this.state = state
            resumeMode = 0
            dispatcher.Y(context, this)
        } else {
            val eventLoop: EventLoop = ThreadLocalEventLoop.eventLoop()
            // If a loop is already processing on this thread, the task is queued rather than run,
            // so a nested resume does not recurse.
            if (eventLoop.isUnconfinedLoopActive()) {
                this.state = state
                resumeMode = 0
                eventLoop.dispatchUnconfined(this)
            } else {
                // The count is raised before resuming and lowered in `finally`, so it stays
                // balanced even if resuming or draining throws.
                eventLoop.incrementUseCount(unconfined = true)
                try {
                    val taskContext = this.context
                    // The value returned by `c` is passed back to `a` in `finally`, so whatever
                    // `c` installed is undone even when the resume throws.
                    val oldValue = kotlinx.coroutines.internal.c_2.c(taskContext, countOrElement)
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        kotlinx.coroutines.internal.c_2.a(taskContext, oldValue)
                    }
                    while (true) {
                        if (!eventLoop.processUnconfinedEvent()) break
                    }
                } catch (e: Throwable) {
                    // Any throwable from resuming or draining goes to `handleFatalException`
                    // instead of reaching the caller.
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(unconfined = true)
                }
            }
        }
    }

    /**
     * Each result can be taken only once; a second call returns `Undefined`.
     */
    override fun takeState(): Any? {
        val state = this.state
        this.state = Undefined
        return state
    }

    override val delegate: Continuation<Any?> get() = this

    override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override val context: CoroutineContext
        get() = continuation.context

    override fun toString(): String =
        "DispatchedContinuation[$dispatcher, ${DebugStrings.toDebugString(continuation)}]"

    companion object {
        // atomic access to _reusableCancellableContinuation
        @JvmField
        val reusableCancellableContinuationUpdater: AtomicReferenceFieldUpdater<DispatchedContinuation, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                DispatchedContinuation::class.java,
                Any::class.java,
                "_reusableCancellableContinuation"
            )
    }
}
