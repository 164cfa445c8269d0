/*
 * Opens SpeedDialsFragment from the home screen's see-all link, taps its row 3, and checks that
 * the repository then holds just that address. It then finds the dial on the home pager, taps it,
 * and checks that the web view loaded the address. Each pager page holds PAGE_SIZE dials, so the
 * dial's index picks both the page and the cell.
 */
package com.example.downloader.ui.speeddials

import androidx.recyclerview.widget.RecyclerView
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import speeddial.SpeedDialAdapterWrapper

/** A site added in SpeedDialsFragment shows on the home grid and opens from it. */
@RunWith(RobolectricTestRunner::class)
class SpeedDialsTest {
    @Test
    fun addedSpeedDialShowsOnHomeGridAndOpens() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        MainScreen.click(home.getBinding()!!.seeAllSpeedDialsTextView)
        val screen = MainScreen.find<SpeedDialsFragment>(activity)
        MainScreen.click(MainScreen.item(screen.requireView().findViewById(R.id.speedDialRecyclerView), 3))

        val address = "https://www.vimeo.com/watch"
        assertEquals(listOf(address), MainScreen.db { home.repository.getAllSpeedDials() }.map { it.address })
        val dials = home.speedDialAdapter!!.speedDials
        val index = dials.indexOfFirst { it.address == address }
        val pager = home.getBinding()!!.speedDialPager
        // For dial index i, the page is i / PAGE_SIZE and the cell is i % PAGE_SIZE. If PAGE_SIZE
        // were 8, index 10 would be page 1, cell 2.
        pager.setCurrentItem(index / SpeedDialAdapterWrapper.PAGE_SIZE, false)
        // Child 0 of ViewPager2 is its RecyclerView, and the item at the page position is itself a
        // RecyclerView of dials.
        val page = MainScreen.item(pager.getChildAt(0) as RecyclerView, index / SpeedDialAdapterWrapper.PAGE_SIZE) as RecyclerView
        MainScreen.click(MainScreen.item(page, index % SpeedDialAdapterWrapper.PAGE_SIZE))
        assertEquals(address, shadowOf(home.getBinding()!!.webView).lastLoadedUrl)
    }
}
