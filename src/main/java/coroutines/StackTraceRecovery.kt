/*
 * Computes constants once: an artificial stack frame and the canonical names of two classes, each
 * with a literal fallback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class StackTraceRecovery {
    companion object {
        const val ZERO = 0

        // frame built from the current call site, named after the coroutine boundary marker
        private val artificialFrame = Exception().stackTrace[0].let {
            // The file name and line number come from the first frame of a new Exception, which is
            // where this initializer runs.
            StackTraceElement(
                "_COROUTINE." + com.bumptech.glide.c_2::class.java.simpleName,
                "_",
                it.fileName,
                it.lineNumber
            )
        }

        /**
         * If reading the canonical name throws, `runCatching` substitutes the literal.
         */
        private val baseContinuationImplClass = runCatching {
            BaseContinuationImpl::class.java.canonicalName
        }.getOrDefault("kotlin.coroutines.jvm.internal.BaseContinuationImpl")

        private val stackTraceRecoveryClass = runCatching {
            StackTraceRecovery::class.java.canonicalName
        }.getOrDefault("kotlinx.coroutines.internal.StackTraceRecoveryKt")
    }
}
