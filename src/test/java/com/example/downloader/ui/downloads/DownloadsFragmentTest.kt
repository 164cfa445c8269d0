/*
 * Tests the downloader's downloads page under Robolectric, using DAOs from the app's generated
 * component. Before MainScreen opens the activity on the downloads tab, the tests write real files
 * and records into a folder under StatusPaths' base path. Database work goes through io, which
 * runs it on a new single-thread executor and blocks for the result, so it stays off the test
 * thread. The tests check the category rows with their counts and the current-download card as its
 * status changes. They also delete a category folder and the WhatsApp folder, and check the
 * rate-us sheet shown while StatusPaths.adDisplaying is set.
 */
package com.example.downloader.ui.downloads

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.db.FileDataDao
import app.bookmark.db.FileDownloadedDaoImpl
import app.bookmark.db.StatusDaoImpl
import app.di.SingletonCImpl
import app.extensions.StatusPaths
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.RateUsBottomSheet
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.downloads.downloading.DownloadingFragment
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executors

/** The downloads page of the main screen: a row per category with its file count, the current download's card and its status, deleting a folder. */
@RunWith(RobolectricTestRunner::class)
class DownloadsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The cast to SingletonCImpl gives the test the providers for the app's DAOs.
     */
    private val component = (app as DownloaderApp).generatedComponent() as SingletonCImpl
    private val done = component.fileDownloadedDaoProvider.get() as FileDownloadedDaoImpl
    /**
     * mkdirs makes the base folder if it is missing, so the files below can be written into it.
     */
    private val folder = File(StatusPaths.getBasePath()).apply { mkdirs() }

    /**
     * get() blocks until the block finishes, and rethrows any failure as an ExecutionException,
     * which fails the test.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun openPage(): Pair<DownloadsFragment, RecyclerView> {
        io {
            for ((i, name) in listOf("a.mp4", "b.mp4", "c.jpg").withIndex()) {
                File(folder, name).writeBytes(ByteArray(10))
                // a.mp4 and b.mp4 go to OTHER and c.jpg to FACEBOOK, with createdAt 1, 2 and 3. So
                // FACEBOOK holds 1 file and OTHER 2, the counts the first test expects.
                done.insertFileDownloaded(FileDownloaded(title = name, filePath = folder.path + "/", sourceType = if (i < 2) "OTHER" else "FACEBOOK", createdAt = i + 1L))
            }
        }
        val activity = MainScreen.start()
        // Selecting the bottom navigation item opens the downloads page; idle() lets the fragment
        // and its list finish.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.downloadsFragment
        MainScreen.idle()
        val page = MainScreen.find<DownloadsFragment>(activity)
        return page to page.requireView().findViewById(R.id.downloadedFoldersRecycler)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun categoriesShowTheirFileCountsAndTheCardTheCurrentDownload() {
        val downloads = component.fileDaoProvider.get() as FileDataDao
        // Stored with status 1 before the page opens, so the card for the current download is
        // shown from the start.
        val id = io { downloads.insertFileData(FileData(title = "clip.mp4", status = 1)) }.toInt()
        val (page, folders) = openPage()
        val rows = (0..1).map { MainScreen.item(folders, it) }
        // FACEBOOK's row comes before OTHER's, with counts "1" and "2" from the files openPage
        // writes.
        assertEquals(listOf(Utils.getWebsiteNameRes("FACEBOOK"), Utils.getWebsiteNameRes("OTHER")).map { app.getString(it) },
            rows.map { text(it, R.id.folder_title_text_view) })
        assertEquals(listOf("1", "2"), rows.map { text(it, R.id.folder_items_count_text_view) })

        val card = page.requireView()
        assertTrue(card.findViewById<View>(R.id.currentDownloadingView).isShown)
        // the card reads the download's status: running, then paused, then finished
        for ((status, text) in listOf(1 to R.string.downloading, 4 to R.string.paused, 5 to R.string.completed)) {
            MainScreen.db { downloads.updateFileData(FileData(id = id, title = "clip.mp4", status = status)) }
            assertEquals(app.getString(text), text(card, R.id.textViewTitle))
        }
        MainScreen.click(card.findViewById(R.id.viewAllDownloading))
        MainScreen.find<DownloadingFragment>(page.requireActivity() as com.example.downloader.ui.activities.MainActivity)
    }

    @Test
    fun deletingAFolderRemovesItsFilesAndRecords() {
        val (page, folders) = openPage()
        // Row 1 is OTHER here. Its delete icon opens the DeleteDialog sheet, and Done confirms the
        // delete.
        MainScreen.click(MainScreen.item(folders, 1).findViewById(R.id.deleteFolderIv))
        val sheet = page.parentFragmentManager.findFragmentByTag("DeleteDialog") as DialogFragment
        MainScreen.click(sheet.requireView().findViewById(R.id.textViewDone))
        // Both OTHER records are gone and only FACEBOOK's c.jpg remains; the two files are also
        // removed from disk.
        assertEquals(listOf("c.jpg"), io { done.getFilesByCategory("OTHER") + done.getFilesByCategory("FACEBOOK") }.map { it.title })
        assertFalse(File(folder, "a.mp4").exists() || File(folder, "b.mp4").exists())
        assertEquals(1, folders.adapter!!.itemCount)
    }

    @Test
    fun deletingTheWhatsAppFolderRemovesItsStatuses() {
        val statuses = component.statusDaoProvider.get() as StatusDaoImpl
        val saved = File(folder, "s.jpg").apply { writeBytes(ByteArray(10)) }
        // Marked as downloaded, with its file inside the same folder, so the page adds a WhatsApp
        // row.
        io { statuses.insertStatus(Status("content://s/1", "s.jpg", saved.path, isDownloaded = true, date = 1)) }
        val (page, folders) = openPage()
        // With the WhatsApp row at position 1 there are three rows; deleting it leaves two.
        assertEquals(app.getString(R.string.whatsapp), text(MainScreen.item(folders, 1), R.id.folder_title_text_view))
        MainScreen.click(MainScreen.item(folders, 1).findViewById(R.id.deleteFolderIv))
        val sheet = page.parentFragmentManager.findFragmentByTag("DeleteDialog") as DialogFragment
        MainScreen.click(sheet.requireView().findViewById(R.id.textViewDone))
        assertTrue(io { statuses.getDownloadedStatuses() }.isEmpty())
        assertFalse(saved.exists())
        assertEquals(2, folders.adapter!!.itemCount)
    }

    @Test
    fun rateSheetShownOnTheWayToDownloadsTellsItsDismissal() {
        // A static flag, restored in finally so that later tests do not see the sheet.
        StatusPaths.adDisplaying = true
        try {
            val activity = MainScreen.start()
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.downloadsFragment
            MainScreen.idle()
            val sheet = activity.supportFragmentManager.findFragmentByTag("RateUsBottomSheet") as RateUsBottomSheet
            // Cancelling dismisses the sheet the way back or an outside tap would, rather than
            // through one of its buttons.
            sheet.requireDialog().cancel()
            MainScreen.idle()
            // After the cancel, rateShown is set and the sheet has left the fragment manager.
            assertTrue(StatusPaths.rateShown)
            assertNull(activity.supportFragmentManager.findFragmentByTag("RateUsBottomSheet"))
        } finally {
            StatusPaths.adDisplaying = false
        }
    }
}
