/*
 * Callback a history row uses to ask its screen to delete that history entry.
 */
package listeners

import com.example.downloader.ui.history.models.History

/** What a history row reports to its screen: the page to delete. */
interface HistoryItemListener {
    fun onDeleteHistory(item: History)
}
