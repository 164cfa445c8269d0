/*
 * Checks the chain of lookups for a social-site video. A local HTTP server answers /watch and
 * refuses its first N reads with 503, and the test calls the WebView's JavaScript bridge directly
 * for N from 0 to 3. Each round idles until the view model holds suggestions or an error, counts
 * the page reads, and, when a service answered, opens the download sheet to check the two listed
 * qualities. The counters are atomic because the server handler runs on its own threads while the
 * test reads them.
 */
package com.example.downloader.ui.home

import android.widget.TextView
import app.api.replacement.LocalApiServer
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.download.DownloadBottomSheet
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import states.ErrorState
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** A Facebook video looked up through the video-info API, else getfvid, else fdown: each reads the page itself. */
@RunWith(RobolectricTestRunner::class)
class FacebookLookupTest {
    private val api = LocalApiServer.start()
    /**
     * This is decremented on every /watch read and may go negative. For example, with 2 set, reads
     * one and two see 2 and 1 and get a 503, while read three sees 0 and gets the page.
     */
    private val refusals = AtomicInteger()
    private val reads = AtomicInteger()
    private val pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val watch = ex.requestURI.path == "/watch"
            if (watch) reads.incrementAndGet()
            // the page turns the first readers away, as a busy site does
            val body = if (watch && refusals.getAndDecrement() > 0) null
                else if (watch) "<html><body><video label='hd' src='/hd.mp4'></video><video src='/sd.mp4'></video></body></html>".toByteArray()
                else ByteArray(100)
            // A refused reply or a HEAD request sends -1 as the length, meaning no body; any other
            // reply sends the exact byte count.
            ex.sendResponseHeaders(if (body == null) 503 else 200, if (body == null || ex.requestMethod == "HEAD") -1 else body.size.toLong())
            ex.responseBody.use { if (body != null && ex.requestMethod != "HEAD") it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        System.clearProperty("downloader.baseUrl")
        api.stop()
        pages.stop(0)
    }

    @Test
    fun eachServiceThatFailsHandsTheVideoOnToTheNextAndTheLastFailureIsReported() {
        System.setProperty("downloader.baseUrl", api.baseUrl())
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        val bridge = shadowOf(home.getBinding()!!.webView).getJavascriptInterface("WebListener") as WebJsInterface
        // With 3 refusals every service fails, so that round ends after the read-count check and
        // no sheet is opened.
        for (refused in 0..3) {
            refusals.set(refused)
            reads.set(0)
            bridge.getVideoInfoFb("", "http://127.0.0.1:${pages.address.port}/watch?v=$refused")
            val end = System.currentTimeMillis() + 15_000
            while (home.homeViewModel.suggestions.value.isEmpty() && home.homeViewModel.messages.value !is ErrorState) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                MainScreen.idle()
            }
            // one read for each service asked, up to the one that answered
            assertEquals(minOf(refused + 1, 3), reads.get())
            if (refused == 3) break
            MainScreen.click(home.getBinding()!!.downloadBtnContainer)
            val sheet = MainScreen.find(activity.supportFragmentManager, DownloadBottomSheet::class.java)!!
            val rows = sheet.binding!!.recyclerView
            // The video labelled hd is listed as 720p and the unlabelled one as 480p.
            assertEquals(listOf("720p", "480p"), (0..1).map { MainScreen.item(rows, it).findViewById<TextView>(R.id.textViewQuality).text.toString() })
            sheet.dismiss()
            MainScreen.idle()
        }
        // The final, failed round must leave no suggestions behind from the earlier rounds.
        assertTrue(home.homeViewModel.suggestions.value.isEmpty())
    }
}
