/*
 * Runs the whole bookmark flow as one test on the main screen that MainScreen starts, checking the
 * stored rows after each step through MainScreen.db. visit types an address into HomeFragment and
 * then reports the visit to the WebView client, because Robolectric's WebView loads no pages
 * itself. The same bookmark is followed through adding, the list, the edit sheet, opening in a new
 * tab and the swipe, so each step relies on the state the one before left.
 */
package com.example.downloader.dialogs.bookmarks

import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.EditBookmarkBottomSheet
import com.example.downloader.ui.home.HomeFragment
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Bookmark the page from the browser's menu, list it, edit its title and address (an empty title is refused; a good one and a plain-http address are saved as typed and shown at once), open it in a new tab, swipe it away. */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    @Test
    fun bookmarkThePageListEditAndOpen() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        val web = home.getBinding()!!.webView
        // doUpdateVisitedHistory is called directly so the fragment learns the current URL as it
        // would after a real load.
        fun visit(url: String) { MainScreen.type(home, url); shadowOf(web).webViewClient.doUpdateVisitedHistory(web, url, false); MainScreen.idle() }
        val address = "https://example.org/saved"
        visit(address)
        MainScreen.menu(home, R.string.add_bookmark)
        val stored = MainScreen.db { home.repository.getAllBookmarks().first() }
        assertEquals(listOf(address), stored.map { it.url })

        // Another page is current when the list opens, so its single entry must come from the
        // stored bookmark.
        visit("https://example.org/other")
        MainScreen.menu(home, R.string.bookmarks)
        val screen = MainScreen.find<BookmarkFragment>(activity)
        assertEquals(1, screen.adapter!!.itemCount)

        MainScreen.click(MainScreen.item(screen.binding!!.recyclerViewBookmarks, 0).findViewById(R.id.imageViewOptions))
        val sheet = MainScreen.find<EditBookmarkBottomSheet>(activity)
        val edit = sheet.binding!!
        // A title of spaces only counts as empty: the field gets an error and the stored list
        // stays as it was.
        edit.editTextName.setText("  ")
        MainScreen.click(edit.textViewDone)
        assertNotNull(edit.editTextName.error)
        assertEquals(stored, MainScreen.db { home.repository.getAllBookmarks().first() })
        edit.editTextName.setText("Saved page")
        // A plain http address is accepted and kept exactly as typed.
        val plain = "http://example.org/saved"
        edit.editTextAddress.setText(plain)
        MainScreen.click(edit.textViewDone)
        assertEquals(listOf("Saved page" to plain), MainScreen.db { home.repository.getAllBookmarks().first() }.map { it.title to it.url })
        // The row on screen shows the new title without reopening the list.
        assertEquals("Saved page", MainScreen.item(screen.binding!!.recyclerViewBookmarks, 0).findViewById<android.widget.TextView>(R.id.textViewTitle).text.toString())

        MainScreen.click(MainScreen.item(screen.binding!!.recyclerViewBookmarks, 0))
        // Tapping the row adds a tab, two in all, and shows a new HomeFragment loading the edited
        // address.
        assertEquals(2, MainScreen.db { home.repository.getTabs() }.size)
        val opened = MainScreen.find<HomeFragment>(activity)
        assertNotSame(home, opened)
        assertEquals(plain, shadowOf(opened.getBinding()!!.webView).lastLoadedUrl)

        MainScreen.menu(opened, R.string.bookmarks)
        val again = MainScreen.find<BookmarkFragment>(activity)
        val list = again.binding!!.recyclerViewBookmarks
        // Calls the swipe callback directly with LEFT rather than simulating a drag on the list.
        again.swipeToDelete!!.onSwiped(list.getChildViewHolder(MainScreen.item(list, 0)), androidx.recyclerview.widget.ItemTouchHelper.LEFT)
        MainScreen.idle()
        assertEquals(0, MainScreen.db { home.repository.getAllBookmarks().first() }.size)
    }
}
