package states

import parsing.FailedState

/** HomeViewModel found no video on a page, with the reason. */
open class ErrorState(val message: String) : FailedState()
