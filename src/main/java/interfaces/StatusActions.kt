package interfaces

/**
 * What a status list hands to StatusAdapter: the adapter's click actions cast it back to the
 * StatusFragment that implements it.
 */
interface StatusActions
