/*
 * Records two visits by typing each URL into the home page and reporting it through the web view
 * client, then works through the history screen. It checks the stored count, the newest-first
 * order, that tapping an entry loads it in the home web view, that deleting one entry works and
 * that clearing everything works.
 */
package com.example.downloader.ui.history

import android.os.Bundle
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.ui.home.HomeFragment
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pages visited are recorded; the history screen lists them, opens one, deletes one and clears all. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Test
    fun browsingRecordsHistoryThatOpensDeletesAndClears() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        val web = home.getBinding()!!.webView
        val client = shadowOf(web).webViewClient
        for (url in listOf("https://example.org/one", "https://example.org/two")) {
            MainScreen.type(home, url)
            // The visit is reported by calling the client directly, since no page loads under
            // Robolectric.
            client.doUpdateVisitedHistory(web, url, false)
            MainScreen.idle()
        }
        val histories = home.repository.mediaDatabase
        assertEquals(2, MainScreen.db { histories.getAllHistory().first() }.size)

        MainScreen.navigate(activity, R.id.action_mainFragment_to_historyFragment)
        val screen = MainScreen.find<HistoryFragment>(activity)
        MainScreen.idle()
        // The newest visit is listed first.
        assertEquals(listOf("https://example.org/two", "https://example.org/one"), screen.adapter.currentList.map { it.link })

        // Row 1 is the first page visited; tapping it loads that URL in the home web view.
        MainScreen.click(MainScreen.item(screen.binding.recyclerViewHistory, 1))
        assertEquals("https://example.org/one", shadowOf(web).lastLoadedUrl)

        MainScreen.navigate(activity, R.id.action_mainFragment_to_historyFragment)
        val again = MainScreen.find<HistoryFragment>(activity)
        MainScreen.idle()
        // Calls the item listener's delete for the top entry, the second page.
        again.itemListener.onDeleteHistory(again.adapter.currentList[0])
        MainScreen.idle()
        assertEquals(listOf("https://example.org/one"), MainScreen.db { histories.getAllHistory().first() }.map { it.link })

        // Sending the DeleteDialog result directly confirms clear-all without showing the dialog.
        again.parentFragmentManager.setFragmentResult("DeleteDialog", Bundle())
        MainScreen.idle()
        assertEquals(0, MainScreen.db { histories.getAllHistory().first() }.size)
    }
}
