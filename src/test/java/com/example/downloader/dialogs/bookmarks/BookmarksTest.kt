package com.example.downloader.dialogs.bookmarks

import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.EditBookmarkBottomSheet
import com.example.downloader.ui.home.HomeFragment
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stored bookmark: list it, edit its title (an empty one is refused, a good one is saved). */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    @Test
    fun bookmarkListEditAndOpen() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        // The browser's pop-up menu that adds a bookmark (HomeMenuClickListener) is still left out of the build:
        // the bookmark is stored as HomeViewModel.addBookmark stores it.
        MainScreen.db { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { home.repository.bookmarkDatabase.insertStatus(Bookmark(url = "https://example.org/saved", title = "Saved")) } }
        val stored = MainScreen.db { home.repository.getAllBookmarks().first() }
        assertEquals(listOf("https://example.org/saved"), stored.map { it.url })

        MainScreen.navigate(activity, R.id.action_mainFragment_to_bookmarkFragment)
        val screen = MainScreen.find<BookmarkFragment>(activity)
        assertEquals(1, screen.adapter!!.itemCount)

        MainScreen.click(MainScreen.item(screen.binding!!.recyclerViewBookmarks, 0).findViewById(R.id.imageViewOptions))
        val sheet = MainScreen.find<EditBookmarkBottomSheet>(activity)
        val edit = sheet.binding!!
        edit.editTextName.setText("  ")
        MainScreen.click(edit.textViewDone)
        assertNotNull(edit.editTextName.error)
        assertEquals(stored, MainScreen.db { home.repository.getAllBookmarks().first() })
        edit.editTextName.setText("Saved page")
        MainScreen.click(edit.textViewDone)
        assertEquals(listOf("Saved page"), MainScreen.db { home.repository.getAllBookmarks().first() }.map { it.title })
    }
}
