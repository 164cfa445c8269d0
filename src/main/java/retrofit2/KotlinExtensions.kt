@file:JvmName("KotlinExtensions")

package retrofit2

import dispatch.DispatcherProvider
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.tasks.TaskRunnable

// Suspends and lets the dispatcher run a TaskRunnable with the continuation and the exception
internal suspend fun suspendAndThrow(e: Exception) {
		suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
				DispatcherProvider.dispatcher.dispatch(continuation.context, TaskRunnable(continuation, e, 10))
				// Returning COROUTINE_SUSPENDED leaves the coroutine paused. The continuation goes
				// to the dispatched TaskRunnable.
				COROUTINE_SUSPENDED
		}
}
