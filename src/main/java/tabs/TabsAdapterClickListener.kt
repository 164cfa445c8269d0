/*
 * Callbacks from tab switcher rows to the screen that holds the tabs.
 */
package tabs

import com.example.downloader.ui.tabs.Tab

/** What the tab switcher's rows report: a tab closed (with the tab to select next) or a tab chosen. */
interface TabsAdapterClickListener {
    fun onDeleteClick(tab: Tab, tabToSelect: Tab)

    fun onTabItemClick(currentTab: Tab)
}
