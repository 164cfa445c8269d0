package parsing

/** Looking for a page's videos failed: the loading sheet is dismissed (HomeFragment). */
open class FailedState
