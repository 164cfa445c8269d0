/*
 * Exercises one category screen, reached by navigating from the main screen with selectedCategory
 * OTHER, against real files in the external Download folder. openCategory grants media
 * permissions, clears per-JVM leftovers (the first-run flag, the tap throttle and FileProvider's
 * cache), writes two files with records, then waits for the list to show both. Database and file
 * work happen on other threads, so idleUntil alternates between draining the main looper and
 * polling a condition. The tests cover rename, delete, a cancelled delete, the image viewer with
 * sharing, and multi-select sharing.
 */
package com.example.downloader.ui.downloads.downloaded

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.di.SingletonCImpl
import app.bookmark.db.FileDownloadedDaoImpl
import app.extensions.PrefsStore
import downloaded.DownloadedAdapter
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import android.content.Intent
import android.net.Uri
import com.example.downloader.MainScreen
import com.example.downloader.ui.imageview.ImageViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.util.concurrent.Executors

/** One category of downloads, opened from the main screen: the list, rename through its sheet. */
@RunWith(RobolectricTestRunner::class)
class DownloadedFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = ((app as DownloaderApp).generatedComponent() as SingletonCImpl).fileDownloadedDaoProvider.get() as FileDownloadedDaoImpl
    // this test's own storage: StatusPaths' static path keeps the first test's in one JVM, which FileProvider won't serve
    private val folder = File(android.os.Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }

    /**
     * Runs the block on a new worker thread and waits for its result, keeping DAO calls off the
     * main thread.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun idleUntil(what: String, check: () -> Boolean) {
        // Gives up after 10 seconds; each round drains the main looper, checks the condition, then
        // sleeps 50 ms so work on other threads can progress.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            // This fails with the waited-for description once the deadline has passed.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    private fun openCategory(): Pair<MainActivity, DownloadedFragment> {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the language screen was passed on an earlier run
        PrefsStore.getInstance(app).prefs.edit().putBoolean("is_first_time", false).commit()
        // The tap throttle compares against this static time, which an earlier test in the same
        // JVM may have set; zero lets the first tap through.
        com.example.downloader.utils.Utils.lastClickTime = 0
        // FileProvider keeps the storage root of the first share in one JVM: this test's storage is another
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // The files have distinct sizes (300 and 200 bytes), so a renamed file can be identified
        // by its length.
        File(folder, "clip.mp4").writeBytes(ByteArray(300) { 1 })
        File(folder, "photo.jpg").writeBytes(ByteArray(200) { 2 })
        io {
            // photo.jpg has the later createdAt, so it lists first as row 0 and clip.mp4 as row 1.
            dao.insertFileDownloaded(FileDownloaded(title = "clip.mp4", mimeType = "video/mp4", size = 300, filePath = folder.path + "/", sourceType = "OTHER", createdAt = 1))
            dao.insertFileDownloaded(FileDownloaded(title = "photo.jpg", mimeType = "image/jpeg", size = 200, filePath = folder.path + "/", sourceType = "OTHER", createdAt = 2))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The category argument OTHER matches the records' sourceType, so both files belong to
        // this screen.
        Navigation.findNavController(activity, R.id.app_nav_host_fragment)
            .navigate(R.id.action_mainFragment_to_downloadedFragment, bundleOf("selectedCategory" to "OTHER"))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment)!!
        // The nav host's primary navigation fragment is the destination currently showing.
        val fragment = host.childFragmentManager.primaryNavigationFragment as DownloadedFragment
        // The list fills asynchronously, so the method waits until at least both rows are bound.
        idleUntil("the files listed") { (list(fragment).adapter?.itemCount ?: 0) >= 2 }
        return activity to fragment
    }

    private fun list(fragment: DownloadedFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewDownloaded)

    /**
     * Reads the item from the adapter's differ list rather than from views, so no layout pass is
     * needed.
     */
    private fun item(fragment: DownloadedFragment, title: String) = (list(fragment).adapter as DownloadedAdapter).differ.currentList.first { it.title == title }

    /** The item's menu as its more button opens it, then one entry picked; returns the sheet it opens. */
    private fun pick(fragment: DownloadedFragment, title: String, entry: Int, tag: String): DialogFragment {
        // Calls the fragment's menu handler directly, with the list as the anchor, instead of
        // tapping a row's more button.
        fragment.onItemMenuClick(item(fragment, title), list(fragment))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The shadow popup is never really tapped, so the chosen entry goes straight to its click
        // listener.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(entry))
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.parentFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    @Test
    fun renameRefusesAnEmptyNameThenRenamesFileAndRecord() {
        val (_, fragment) = openCategory()
        val sheet = pick(fragment, "clip.mp4", R.id.rename, "RenameBottomSheet")
        val name = sheet.requireView().findViewById<EditText>(R.id.editTextName)
        // The sheet prefills the name without its extension.
        assertEquals("clip", name.text.toString())
        name.setText("")
        sheet.requireView().findViewById<View>(R.id.textViewDone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty name is refused, so the original file is still there.
        assertTrue(File(folder, "clip.mp4").exists())
        name.setText("holiday")
        sheet.requireView().findViewById<View>(R.id.textViewDone).performClick()
        // The extension is kept: entering holiday gives holiday.mp4 in the record.
        idleUntil("the renamed record") { io { dao.getFilesByCategory("OTHER") }.any { it.title == "holiday.mp4" } }
        assertFalse(File(folder, "clip.mp4").exists())
        // A length of 300 shows that the same content was moved to the new name.
        assertEquals(300, File(folder, "holiday.mp4").length())
        idleUntil("the list shows it") { (list(fragment).adapter as DownloadedAdapter).differ.currentList.any { it.title == "holiday.mp4" } }
    }

    @Test
    fun deleteRemovesFileAndRecord() {
        val (_, fragment) = openCategory()
        val sheet = pick(fragment, "photo.jpg", R.id.delete, "DeleteDialog")
        sheet.requireView().findViewById<View>(R.id.textViewDone).performClick()
        idleUntil("the record deleted") { io { dao.getFilesByCategory("OTHER") }.none { it.title == "photo.jpg" } }
        assertFalse(File(folder, "photo.jpg").exists())
    }

    @Test
    fun aRowsMenuOpensAfterADeleteSheetIsCancelled() {
        val (_, fragment) = openCategory()
        MainScreen.idle() // past the tap throttle
        MainScreen.click(MainScreen.item(list(fragment), 0).findViewById(R.id.imageViewOptions))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.delete))
        MainScreen.idle()
        val sheet = fragment.parentFragmentManager.findFragmentByTag("DeleteDialog") as DialogFragment
        MainScreen.click(sheet.requireView().findViewById(R.id.textViewCancel))
        // Cancel dismisses the sheet, so its tag no longer resolves.
        assertEquals(null, fragment.parentFragmentManager.findFragmentByTag("DeleteDialog"))
        MainScreen.click(MainScreen.item(list(fragment), 1).findViewById(R.id.imageViewOptions))
        // A different popup instance proves the second row's menu opened after the cancelled
        // sheet.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu() !== menu)
        // The cancel deleted nothing.
        assertTrue(File(folder, "photo.jpg").exists() && File(folder, "clip.mp4").exists())
    }

    @Test
    fun tappingThePhotoOpensTheViewerWhichPagesSharesAndGoesBack() {
        // a second image, listed last (the oldest), after the video the viewer leaves out
        File(folder, "beach.png").writeBytes(ByteArray(100) { 3 })
        io { dao.insertFileDownloaded(FileDownloaded(title = "beach.png", mimeType = "image/png", size = 100, filePath = folder.path + "/", sourceType = "OTHER", createdAt = 0)) }
        // The rows are now photo.jpg (createdAt 2), clip.mp4 (1) and beach.png (0); the viewer
        // pages only the images, so its page 1 is beach.png.
        val (activity, fragment) = openCategory()
        MainScreen.idle() // past the tap throttle
        MainScreen.click(MainScreen.item(list(fragment), 0))
        val viewer = MainScreen.find<ImageViewFragment>(activity).requireView()
        val title = viewer.findViewById<android.widget.TextView>(R.id.textViewTitle)
        assertEquals("photo.jpg", title.text.toString())
        // Sets the pager's page directly; the title follows the page shown.
        viewer.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem = 1
        MainScreen.idle()
        assertEquals("beach.png", title.text.toString())
        MainScreen.click(viewer.findViewById(R.id.imageViewShare))
        @Suppress("DEPRECATION")
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        assertEquals("beach.png", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        MainScreen.click(viewer.findViewById(R.id.imageViewBack))
        assertTrue(MainScreen.find<DownloadedFragment>(activity).isResumed)
        // Back removes the viewer from the activity's fragment manager.
        assertEquals(null, MainScreen.find(activity.supportFragmentManager, ImageViewFragment::class.java))
    }

    @Test
    fun sharingTwoSelectedFilesBuildsOneIntentWithBoth() {
        val (activity, fragment) = openCategory()
        val title = fragment.requireView().findViewById<android.widget.TextView>(R.id.downloadedToolbarTitle)
        val category = title.text.toString()
        // Long-pressing both rows enters selection mode, and the toolbar title then shows the
        // count.
        for (i in 0..1) MainScreen.item(list(fragment), i).performLongClick()
        MainScreen.idle()
        assertEquals("2 selected", title.text.toString())
        val more = fragment.requireView().findViewById<View>(R.id.imageViewMore)
        assertTrue(more.isShown)
        MainScreen.click(more)
        // The more button opens a popup window listing actions in a RecyclerView; entry 0 is the
        // share action.
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        MainScreen.click(MainScreen.item(menu, 0))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        @Suppress("DEPRECATION")
        val files = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The names are sorted because the order of the streams is not asserted.
        assertEquals(listOf("clip.mp4", "photo.jpg"), files.map { it.lastPathSegment }.sorted())

        // Back clears the selection first: the category's title returns and the screen stays.
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.idle()
        assertEquals(category, title.text.toString())
        assertTrue(fragment.isResumed)
    }
}
