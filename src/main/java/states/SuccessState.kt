package states

import parsing.ParsedState

/** HomeViewModel found the videos of a page; they are in its suggestions. */
open class SuccessState : ParsedState()
