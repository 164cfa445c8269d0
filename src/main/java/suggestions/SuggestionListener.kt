/*
 * Lets the suggestions list tell its owner that the suggestions shown have changed.
 */
package suggestions

/** The owner of the search suggestions list (HomeFragment); a tapped suggestion is searched there. */
interface SuggestionListener {
    fun onSuggestionsChanged()
}
