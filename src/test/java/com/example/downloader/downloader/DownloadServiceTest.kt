/*
 * Sends DownloadService the same intents the download sheet uses, then watches the pending table,
 * the file on disk, the downloaded table and the notifications. A loopback HttpServer serves
 * 200,000 seeded random bytes. A request without Range sends the first half and then blocks on the
 * release latch, so a test can act mid-transfer; a request with Range gets the remainder with 206.
 * waitFor polls a condition while pumping the main looper, because the service's work runs on
 * other threads that idling alone does not wait for. DAO reads go through a separate thread.
 */
package com.example.downloader.downloader

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.StatusPaths
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.enums.Download
import com.example.downloader.models.FileData
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment
import downloaded.DownloadedAdapter
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** DownloadService as the download sheet starts it: START, PAUSE, RESUME, CANCEL with the FileData extra. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The fixed seed gives the same 200,000 bytes on every run, and the file is compared with them
     * byte for byte.
     */
    private val bytes = Random(7).nextBytes(200_000)
    /**
     * Counted down to let the blocked full request finish. tearDown counts it down as well, so no
     * handler is left waiting.
     */
    private val release = CountDownLatch(1)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // the whole video, or the rest from a Range; a full request stops half way until released
        createContext("/video.mp4") { ex ->
            val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            ex.responseHeaders.add("Content-Type", "video/mp4")
            // The length is what remains to send: 200000 for a full request, 200000 minus from for
            // a ranged one.
            ex.sendResponseHeaders(if (from > 0) 206 else 200, (bytes.size - from).toLong())
            ex.responseBody.use { out ->
                if (from == 0) {
                    // flush pushes the first 100,000 bytes to the client before the handler
                    // blocks.
                    out.write(bytes, 0, HALF); out.flush()
                    // Blocks for at most 20 seconds, then sends the rest even if never released.
                    release.await(20, TimeUnit.SECONDS)
                    out.write(bytes, HALF, bytes.size - HALF)
                } else out.write(bytes, from, bytes.size - from)
            }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/video.mp4"
    /**
     * Set by start(), so send and the DAO helpers work only after it.
     */
    private lateinit var service: ServiceController<DownloadService>

    @After
    fun tearDown() {
        // Frees any handler still blocked on the latch before the server is stopped.
        release.countDown()
        server.stop(0)
    }

    private fun send(action: Download, data: FileData) {
        // The FileData travels as the "data" extra, with the Download name as the action. The
        // start id is 1 every time.
        service.withIntent(Intent(context, DownloadService::class.java).setAction(action.name).putExtra("data", data)).startCommand(0, 1)
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        // Fifteen seconds of wall time, because the download runs on real threads and the looper
        // clock alone does not move it.
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the call on a fresh single-thread executor and blocks for its result, so the DAO is not
     * queried on the thread that owns the main looper.
     */
    private fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()
    private fun pending() = io { service.get().fileDao.getPendingFiles() }
    /**
     * Finished files are looked up under VIMEO, the category that start()'s vimeo.com website
     * leads to.
     */
    private fun recorded() = io { service.get().fileDownloadedDao.getFilesByCategory("VIMEO") }

    private fun start(title: String = "Clip one"): FileData {
        // create() runs onCreate only; each send then delivers an onStartCommand.
        service = Robolectric.buildService(DownloadService::class.java).create()
        send(Download.START, FileData(title = title, mimeType = "video/mp4", quality = "720p", url = url, website = "https://vimeo.com/1"))
        waitFor("the row") { pending().isNotEmpty() }
        return pending().single()
    }

    @Test
    fun startPauseResumeWritesTheFileAndRecordsIt() {
        val row = start()
        val file = File(StatusPaths.getBasePath(), "Clip one.mp4")
        // The stored title already carries .mp4, since filePath plus title gives the full target
        // path.
        assertEquals(file.path, row.filePath + row.title)
        // At least HALF bytes arrive before the server blocks, so the wait ends while the transfer
        // is held.
        waitFor("half the file") { file.length() >= HALF }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).notificationChannels.any { it.id == DownloadService.DOWNLOADING_CHANNEL })
        assertTrue(shadowOf(service.get()).lastForegroundNotification != null)

        send(Download.PAUSE, row)
        // Waits until the row's status holds the value it takes after a pause.
        waitFor("paused") { pending().single().status == 4 }
        // The held response is released after the pause. 300 ms later the file must still be short
        // and unrecorded, showing the paused transfer wrote nothing more.
        release.countDown()
        Thread.sleep(300)
        assertTrue(file.length() < bytes.size)
        assertTrue(recorded().isEmpty())

        // RESUME gets the row as stored now, paused status included. The latch is already open, so
        // any new request is answered at once, and the file must end equal to the source.
        send(Download.RESUME, pending().single())
        waitFor("the record") { recorded().isNotEmpty() }
        assertArrayEquals(bytes, file.readBytes())
        val done = recorded().single()
        assertEquals("Clip one.mp4", done.title)
        // The recorded size is the full 200,000 bytes.
        assertEquals(bytes.size.toLong(), done.size)
        waitFor("the done notification") { shadowOf(manager).allNotifications.any { it.channelId == DownloadService.DOWNLOADED_CHANNEL } }
        // sync to gallery is on by default: the file is handed to the media scanner
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(file.path))
    }

    @Test
    fun cancelStopsTheTransferAndLeavesNothing() {
        val row = start()
        val file = File(StatusPaths.getBasePath(), "Clip one.mp4")
        waitFor("half the file") { file.length() >= HALF }
        send(Download.CANCEL, row)
        waitFor("the row gone") { pending().isEmpty() }
        release.countDown()
        Thread.sleep(300)
        assertTrue(!file.exists())
        assertTrue(recorded().isEmpty())
        // Passes if foreground was stopped, or if no foreground notification is left.
        assertEquals(null, shadowOf(service.get()).lastForegroundNotification.takeIf { !shadowOf(service.get()).isForegroundStopped })
    }

    @Test
    fun tappingTheDoneNotificationOpensTheFilesCategory() {
        // Granted before the download, so the screen opened from the notification can read the
        // media.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        start("Clip two")
        release.countDown()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor("the done notification") { shadowOf(manager).allNotifications.any { it.channelId == DownloadService.DOWNLOADED_CHANNEL } }
        // Sending the PendingIntent records the started activity, which MainScreen then launches.
        shadowOf(manager).allNotifications.single { it.channelId == DownloadService.DOWNLOADED_CHANNEL }.contentIntent.send()
        val activity = MainScreen.start(shadowOf(context).nextStartedActivity)
        val list = MainScreen.find<DownloadedFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recyclerViewDownloaded)
        // The list fills asynchronously through the adapter's differ, so it is polled rather than
        // read once.
        waitFor("the file listed") { (list.adapter as DownloadedAdapter).differ.currentList.map { it.title } == listOf("Clip two.mp4") }
        // The toolbar shows the Vimeo category, where the file was recorded.
        assertEquals(context.getString(R.string.vimeo), activity.findViewById<TextView>(R.id.downloadedToolbarTitle).text.toString())
    }

    companion object {
        /**
         * Half of the 200,000 served bytes: where a full response pauses until released.
         */
        const val HALF = 100_000
    }
}
