/*
 * Covers the downloading list on the main screen, with DownloadService run by hand. Robolectric
 * only records the service intents the screen starts, so deliver takes the next one, runs it in a
 * built service, then polls the pending rows from a worker thread until they reach the expected
 * state. The first test walks one running row through pause, resume and cancel. The second plays a
 * finished row's file, then plays a row from a category screen, checking that the player takes the
 * tapped file each time.
 */
package com.example.downloader.ui.downloads.downloading

import android.Manifest
import android.net.ConnectivityManager
import android.os.Environment
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.bookmark.db.FileDataDao
import app.bookmark.db.FileDownloadedDaoImpl
import app.di.SingletonCImpl
import app.extensions.StatusPaths
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.MainScreen
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment
import com.example.downloader.ui.videoplayer.VideoPlayerFragment
import com.example.downloader.ui.videoplayer.VideoPlayerTest
import com.example.downloader.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

/** The downloading list: a running download shows with the time its remaining bytes take; its pause, resume (once a network is up) and cancel buttons reach DownloadService. */
@RunWith(RobolectricTestRunner::class)
class DownloadingFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as DownloaderApp).generatedComponent() as SingletonCImpl
    private val dao = component.fileDaoProvider.get() as FileDataDao

    /**
     * Reads the pending downloads on a worker thread and waits for the list.
     */
    private fun rows() = Executors.newSingleThreadExecutor().submit<List<FileData>> { dao.getPendingFiles() }.get()

    /** Runs the service intent the screen started in DownloadService, until the row reads as expected. */
    private fun deliver(action: String, done: (List<FileData>) -> Boolean) {
        val intent = shadowOf(app).nextStartedService
        assertEquals(action, intent.action)
        // create and startCommand run the service as the system would on a real start.
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 seconds, then idles so the list rebinds.
        while (!done(rows())) { assertTrue("timed out: $action", System.currentTimeMillis() < end); Thread.sleep(50) }
        MainScreen.idle()
    }

    @Test
    fun aRunningDownloadIsListedThenPausedAndCancelledThroughTheService() {
        val folder = File(StatusPaths.getBasePath()).apply { mkdirs() }
        val part = File(folder, "clip.mp4").apply { writeBytes(ByteArray(100)) }
        Executors.newSingleThreadExecutor().submit<Long> {
            // done.mp4 is finished (status 5); clip.mp4 is running (status 1) with 100 of 400
            // bytes at 100 bytes a second.
            dao.insertFileData(FileData(title = "done.mp4", mimeType = "video/mp4", size = 50, percentage = 100, status = 5, filePath = folder.path + "/", createdAt = 1))
            dao.insertFileData(FileData(title = "clip.mp4", mimeType = "video/mp4", url = "https://v.example/clip.mp4", size = 400,
                downloadedSize = 100, downloadSpeed = 100, percentage = 25, status = 1, filePath = folder.path + "/", createdAt = 2))
        }.get()
        val activity = MainScreen.start()
        MainScreen.navigate(activity, R.id.action_mainFragment_to_downloadingFragment)
        val list = MainScreen.find<DownloadingFragment>(activity).binding!!.recyclerViewDownloading
        // The newer row, clip.mp4, is at index 0; the finished row is also listed.
        val row = MainScreen.item(list, 0)
        assertEquals("clip.mp4", row.findViewById<TextView>(R.id.textViewTitle).text.toString())
        // 300 bytes left at 100 bytes a second
        assertEquals(app.getString(R.string.sec, 3L), row.findViewById<TextView>(R.id.textViewRemainingTime).text.toString())
        // on launch the unfinished download was resumed, the finished one left alone
        @Suppress("DEPRECATION")
        val resumed = generateSequence { shadowOf(app).nextStartedService }.map { it.getParcelableExtra<FileData>("data")!!.title }.toList()
        assertEquals(listOf("clip.mp4"), resumed)

        MainScreen.click(row.findViewById(R.id.imageViewPlayPause))
        // Status 4 is paused.
        deliver("PAUSE") { it.single().status == 4 }
        val paused = MainScreen.item(list, 0)
        assertEquals(app.getString(R.string.paused), paused.findViewById<TextView>(R.id.textView).text.toString())

        // resume reaches the service once a network is up (without one the row only waits, status 6)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Fires every registered network callback with the active network, as when connectivity
        // comes up.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        MainScreen.click(paused.findViewById(R.id.imageViewPlayPause))
        // The resume intent is only recorded, not delivered, so the row keeps its paused state for
        // the cancel that follows.
        assertEquals("RESUME", shadowOf(app).nextStartedService.action)
        Utils.falseStateFlow.value = false

        MainScreen.click(paused.findViewById(R.id.imageViewDelete))
        deliver("CANCEL") { it.isEmpty() }
        // The cancel removed the partial file along with the pending row.
        assertFalse(part.exists())
        // The finished done.mp4 row stays after the cancel.
        assertEquals(1, list.adapter!!.itemCount)
    }

    /** The file the player shows once it has one. */
    private fun playing(activity: MainActivity): String? {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Repeats until the player fragment exists and has a media item; the Uri's last
            // segment is the file name.
            MainScreen.find(activity.supportFragmentManager, VideoPlayerFragment::class.java)?.viewModel?.player?.currentMediaItem
                ?.let { return it.localConfiguration!!.uri.lastPathSegment }
            assertTrue("timed out waiting for the player", System.currentTimeMillis() < end)
            MainScreen.idle()
        }
    }

    @Test
    fun aTappedFinishedRowPlaysItsFileAndALaterTapInACategoryPlaysTheTappedOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        // FileProvider keeps the storage root of an earlier test in one JVM: this test's storage is another
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val folder = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        // Both files hold a real MP4 from VideoPlayerTest, so the player can open them.
        for (name in listOf("done.mp4", "other.mp4")) File(folder, name).writeBytes(VideoPlayerTest.mp4())
        Executors.newSingleThreadExecutor().submit {
            dao.insertFileData(FileData(title = "done.mp4", mimeType = "video/mp4", percentage = 100, status = 5, filePath = folder.path + "/", createdAt = 1))
            (component.fileDownloadedDaoProvider.get() as FileDownloadedDaoImpl).insertFileDownloaded(
                FileDownloaded(title = "other.mp4", mimeType = "video/mp4", filePath = folder.path + "/", sourceType = "OTHER", createdAt = 2))
        }.get()
        val activity = MainScreen.start()
        MainScreen.navigate(activity, R.id.action_mainFragment_to_downloadingFragment)
        // Row 0 is the only row, the finished done.mp4.
        MainScreen.click(MainScreen.item(MainScreen.find<DownloadingFragment>(activity).binding!!.recyclerViewDownloading, 0))
        assertEquals("done.mp4", playing(activity))

        val nav = Navigation.findNavController(activity, R.id.app_nav_host_fragment)
        // Pops back to the main fragment, keeping it, before opening the OTHER category.
        nav.popBackStack(R.id.mainFragment, false)
        nav.navigate(R.id.action_mainFragment_to_downloadedFragment, bundleOf("selectedCategory" to "OTHER"))
        MainScreen.idle()
        MainScreen.click(MainScreen.item(MainScreen.find<DownloadedFragment>(activity).requireView().findViewById(R.id.recyclerViewDownloaded), 0))
        // The tapped category row plays, not the file played earlier.
        assertEquals("other.mp4", playing(activity))
    }
}
