package states

/** HomeViewModel is looking for the videos of a page. */
open class LoadingState
