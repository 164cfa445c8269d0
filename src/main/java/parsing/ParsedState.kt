package parsing

/** A page's videos were found: the loading sheet is dismissed (HomeFragment). */
open class ParsedState
