/*
 * Drives the tab switcher through TabMenuClickListener and taps on its list. After each step it
 * reads the tabs table through the home screen's repository. openTabs() opens the switcher from
 * whichever HomeFragment is current. The tests cover new, select, close current, and close all
 * with its confirm sheet. They also check which home fragment is shown for a selected tab, the
 * count on the tabs button, and that close all reopens after a cancel.
 */
package com.example.downloader.ui.tabs

import android.widget.PopupWindow
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tab switcher: a new tab, a switch, a close and close all change the tabs kept in the database. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @Test
    fun newSelectCloseAndCloseAllTabs() {
        val activity = MainScreen.start()
        val repository = MainScreen.find<HomeFragment>(activity).repository
        // A started app holds exactly one tab.
        assertEquals(1, MainScreen.db { repository.getTabs() }.size)

        // Looks up the HomeFragment afresh each time, since switching tabs can put a different
        // instance on screen.
        fun openTabs(): TabsFragment {
            MainScreen.click(MainScreen.find<HomeFragment>(activity).getBinding()!!.buttonTabs)
            return MainScreen.find(activity)
        }
        // The item is a string resource id such as R.string.new_tab, and idling afterwards lets
        // the tab change finish.
        fun menu(tabs: TabsFragment, item: Int) { TabMenuClickListener(tabs, PopupWindow(activity)).onMenuItemClick(item); MainScreen.idle() }

        menu(openTabs(), R.string.new_tab)
        val two = MainScreen.db { repository.getTabs() }
        assertEquals(2, two.size)
        // The new tab is last in the list and becomes the selected one.
        assertEquals(two.last().id, MainScreen.db { repository.getSelectedTab() }!!.id)

        val tabs = openTabs()
        // Tapping position 0 in the switcher selects the first tab.
        MainScreen.click(MainScreen.item(tabs.binding!!.recyclerView, 0))
        assertEquals(two.first().id, MainScreen.db { repository.getSelectedTab() }!!.id)

        // Closing the current tab, which is the first one, leaves only the second, and the second
        // becomes selected.
        menu(openTabs(), R.string.close_current_tab)
        val left = MainScreen.db { repository.getTabs() }
        assertEquals(listOf(two.last().id), left.map { it.id })
        assertTrue(left.single().isSelected)
        // Back closes the switcher before the next round opens it again.
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.idle()

        menu(openTabs(), R.string.new_tab)
        assertEquals(2, MainScreen.db { repository.getTabs() }.size)
        val sheetTabs = openTabs()
        menu(sheetTabs, R.string.close_all_tabs)
        val sheet = sheetTabs.parentFragmentManager.findFragmentByTag("DeleteDialog")!!
        // Done replaces every tab with one fresh blank tab. It is selected, its id matches none
        // before it, and the home screen shows it as current.
        MainScreen.click(sheet.requireView().findViewById(R.id.textViewDone))
        val fresh = MainScreen.db { repository.getTabs() }.single()
        assertTrue(fresh.isSelected && fresh.pageUrl == "about:blank" && fresh.id !in left.map { it.id })
        assertEquals(fresh.id, MainScreen.find<HomeFragment>(activity).currentTab?.id)
    }

    @Test
    fun newTabFromABlankTabIsShownAndSelectedBack() {
        val activity = MainScreen.start()
        val first = MainScreen.find<HomeFragment>(activity)
        MainScreen.click(first.getBinding()!!.buttonTabs)
        TabMenuClickListener(MainScreen.find(activity), PopupWindow(activity)).onMenuItemClick(R.string.new_tab)
        MainScreen.idle()
        val shown = MainScreen.find<HomeFragment>(activity)
        // A new tab opened from a blank tab is shown in a different HomeFragment instance.
        assertNotSame(first, shown)
        assertEquals(MainScreen.db { first.repository.getSelectedTab() }!!.id, shown.currentTab!!.id)

        MainScreen.click(shown.getBinding()!!.buttonTabs)
        MainScreen.click(MainScreen.item(MainScreen.find<TabsFragment>(activity).binding!!.recyclerView, 0))
        // Selecting position 0 brings back the first fragment instance itself.
        assertEquals(first, MainScreen.find<HomeFragment>(activity))

        // the tabs button counts the open tabs
        MainScreen.click(first.getBinding()!!.buttonTabs)
        TabMenuClickListener(MainScreen.find(activity), PopupWindow(activity)).onMenuItemClick(R.string.new_tab)
        MainScreen.idle()
        // No tab was closed, so the count is the first tab, the earlier new one and this one: 3.
        assertEquals("3", MainScreen.find<HomeFragment>(activity).getBinding()!!.buttonTabs.text.toString())
    }

    @Test
    fun closeAllTabsAgainAfterCancel() {
        val activity = MainScreen.start()
        MainScreen.click(MainScreen.find<HomeFragment>(activity).getBinding()!!.buttonTabs)
        val tabs = MainScreen.find<TabsFragment>(activity)
        fun closeAll() = TabMenuClickListener(tabs, PopupWindow(activity)).onMenuItemClick(R.string.close_all_tabs).also { MainScreen.idle() }
        closeAll()
        MainScreen.click(tabs.parentFragmentManager.findFragmentByTag("DeleteDialog")!!.requireView().findViewById(R.id.textViewCancel))
        // Cancel removes the sheet from the manager.
        assertEquals(null, tabs.parentFragmentManager.findFragmentByTag("DeleteDialog"))
        closeAll()
        // Close all opens the sheet again and it reaches resumed, so cancelling did not block a
        // second request.
        assertTrue(tabs.parentFragmentManager.findFragmentByTag("DeleteDialog")!!.isResumed)
    }
}
