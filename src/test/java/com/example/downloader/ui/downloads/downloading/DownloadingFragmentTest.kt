package com.example.downloader.ui.downloads.downloading

import android.net.ConnectivityManager
import android.widget.TextView
import app.bookmark.db.FileDataDao
import app.di.SingletonCImpl
import app.extensions.StatusPaths
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.MainScreen
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.FileData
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

/** The downloading list: a running download shows; its pause, resume (once a network is up) and cancel buttons reach DownloadService. */
@RunWith(RobolectricTestRunner::class)
class DownloadingFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = ((app as DownloaderApp).generatedComponent() as SingletonCImpl).fileDaoProvider.get() as FileDataDao

    private fun rows() = Executors.newSingleThreadExecutor().submit<List<FileData>> { dao.getPendingFiles() }.get()

    /** Runs the service intent the screen started in DownloadService, until the row reads as expected. */
    private fun deliver(action: String, done: (List<FileData>) -> Boolean) {
        val intent = shadowOf(app).nextStartedService
        assertEquals(action, intent.action)
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10_000
        while (!done(rows())) { assertTrue("timed out: $action", System.currentTimeMillis() < end); Thread.sleep(50) }
        MainScreen.idle()
    }

    @Test
    fun aRunningDownloadIsListedThenPausedAndCancelledThroughTheService() {
        val folder = File(StatusPaths.getBasePath()).apply { mkdirs() }
        val part = File(folder, "clip.mp4").apply { writeBytes(ByteArray(100)) }
        Executors.newSingleThreadExecutor().submit<Long> {
            dao.insertFileData(FileData(title = "done.mp4", mimeType = "video/mp4", size = 50, percentage = 100, status = 5, filePath = folder.path + "/", createdAt = 1))
            dao.insertFileData(FileData(title = "clip.mp4", mimeType = "video/mp4", url = "https://v.example/clip.mp4", size = 400,
                downloadedSize = 100, percentage = 25, status = 1, filePath = folder.path + "/", createdAt = 2))
        }.get()
        val activity = MainScreen.start()
        MainScreen.navigate(activity, R.id.action_mainFragment_to_downloadingFragment)
        val list = MainScreen.find<DownloadingFragment>(activity).binding!!.recyclerViewDownloading
        val row = MainScreen.item(list, 0)
        assertEquals("clip.mp4", row.findViewById<TextView>(R.id.textViewTitle).text.toString())
        // on launch the unfinished download was resumed, the finished one left alone
        @Suppress("DEPRECATION")
        val resumed = generateSequence { shadowOf(app).nextStartedService }.map { it.getParcelableExtra<FileData>("data")!!.title }.toList()
        assertEquals(listOf("clip.mp4"), resumed)

        MainScreen.click(row.findViewById(R.id.imageViewPlayPause))
        deliver("PAUSE") { it.single().status == 4 }
        val paused = MainScreen.item(list, 0)
        assertEquals(app.getString(R.string.paused), paused.findViewById<TextView>(R.id.textView).text.toString())

        // resume reaches the service once a network is up (without one the row only waits, status 6)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        MainScreen.click(paused.findViewById(R.id.imageViewPlayPause))
        assertEquals("RESUME", shadowOf(app).nextStartedService.action)
        Utils.falseStateFlow.value = false

        MainScreen.click(paused.findViewById(R.id.imageViewDelete))
        deliver("CANCEL") { it.isEmpty() }
        assertFalse(part.exists())
        assertEquals(1, list.adapter!!.itemCount)
    }
}
