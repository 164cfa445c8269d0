/*
 * Four result shapes under one sealed base: a value that may be null, an empty result, and two
 * wrappers that each hold a Throwable.
 */
package app.ui.updates

/**
 * The outcomes of a stored-value read that ViewUpdateTask's kind 0 unwraps (the shapes of
 * DataStore's internal read states, which the library keeps internal).
 */
sealed class ReadResult

class SuccessResult(val value: Any?) : ReadResult()

object MissingResult : ReadResult()

class ErrorResult(val exception: Throwable) : ReadResult()

class FailureResult(val throwable: Throwable) : ReadResult()
