/*
 * Writes the chosen tab's position into AllVideosFragment's view model, so the selection outlives
 * the fragment's views.
 */
package pager

import com.example.downloader.ui.player.allvideos.AllVideosFragment
import com.google.android.material.tabs.TabLayout

/** Keeps the selected page of AllVideosFragment in its view model. */
class TabSelectedListener(private val fragment: AllVideosFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.getViewModel().selectedIndex = tab.position
    }

    /**
     * Unselect and reselect need no action, because only the new selection is stored.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
