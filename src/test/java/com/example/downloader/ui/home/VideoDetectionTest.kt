/*
 * Serves test pages and two video files from a local HTTPS server, then drives the home browser
 * through detecting, listing and downloading them. open stores a home page, starts the app and
 * calls the page bridge's getVideoInfo; waitFor idles the main looper until a condition holds. One
 * test runs a download through DownloadService while a latch holds back half of the smaller file
 * until the progress notification is seen. The others cover the link field, with its validation
 * and permission request, and pages that have no video. The default HTTPS socket factory and
 * several singletons are replaced, so tearDown restores them and releases the latch.
 */
package com.example.downloader.ui.home

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.api.replacement.LocalApiServer
import app.extensions.PrefsStore
import app.extensions.StatusPaths
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.NoVideoResourceDialog
import com.example.downloader.dialogs.NoWiFiBottomSheet
import com.example.downloader.dialogs.ParseUrlBottomSheet
import com.example.downloader.dialogs.YoutubeBottomSheet
import com.example.downloader.dialogs.download.DownloadBottomSheet
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.models.FileData
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import states.ErrorState
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.random.Random

/** A page's videos reported by its script, listed by quality, downloaded; and the pages that have none. */
@RunWith(RobolectricTestRunner::class)
class VideoDetectionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val hd = Random(1).nextBytes(60_000)
    /**
     * Seeded generators give fixed contents, so a downloaded file can be compared byte for byte.
     * The sizes, 60,000 and 30,000 bytes, also keep the two files apart.
     */
    private val sd = Random(2).nextBytes(30_000)
    /**
     * This one latch holds both the /plain page and the second half of sd.mp4. tearDown counts it
     * down so no handler thread stays blocked.
     */
    private val release = CountDownLatch(1)
    private val api = LocalApiServer.start()
    /** The pages are served over https (the link field takes no other links), with a certificate this test trusts. */
    private val tls = SSLContext.getInstance("TLS").apply {
        // The file is deleted right after creation, so keytool writes a new keystore at that path
        // instead of reading an empty file.
        val store = File.createTempFile("pages", ".p12").apply { delete(); deleteOnExit() }
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore", store.path, "-storepass", "secret",
            "-alias", "pages", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2").start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret".toCharArray()) } }
        // One keystore supplies both the server key and the trust anchor, so clients of this
        // context accept the self-signed certificate.
        init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, "secret".toCharArray()) }.keyManagers,
            TrustManagerFactory.getInstance("PKIX").apply { init(keys) }.trustManagers, null)
    }
    /**
     * The JVM's default factory is kept for tearDown, and then every HttpsURLConnection is
     * switched to the test context. This initializer must come after tls, since properties
     * initialize in order.
     */
    private val trusted = HttpsURLConnection.getDefaultSSLSocketFactory().also { HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory) }
    private val pages = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        httpsConfigurator = HttpsConfigurator(tls)
        createContext("/") { ex ->
            if (ex.requestURI.path == "/plain") release.await(15, TimeUnit.SECONDS)
            val body = when (ex.requestURI.path) {
                "/hd.mp4" -> hd
                "/sd.mp4" -> sd
                "/clips" -> ("<html><head><title>Two clips</title></head><body><video width='1280' height='720' src='/hd.mp4'></video>" +
                    "<video width='640' height='360'><source src='/sd.mp4'></video></body></html>").toByteArray()
                else -> "<html><body>No video here</body></html>".toByteArray()
            }
            // Content-Length is set by hand so that a HEAD request, which sends length -1 and no
            // body, still reports the file size.
            ex.responseHeaders.set("Content-Length", body.size.toString())
            ex.sendResponseHeaders(200, if (ex.requestMethod == "HEAD") -1 else body.size.toLong())
            ex.responseBody.use { out ->
                // the picked video stops half way until the test has seen the progress notification
                val half = if (body === sd && ex.requestMethod != "HEAD") body.size / 2 else body.size
                if (ex.requestMethod != "HEAD") out.write(body, 0, half).also { out.flush() }
                // If the latch is not released within 15 seconds, the second half is never
                // written.
                if (half < body.size && release.await(15, TimeUnit.SECONDS)) out.write(body, half, body.size - half)
            }
        }
        start()
    }
    /**
     * The server was bound to port 0, so the port it actually picked is read back here.
     */
    private val site = "https://127.0.0.1:${pages.address.port}/"

    @After
    fun tearDown() {
        // The latch is released first so any handler still waiting returns before the server
        // stops.
        release.countDown()
        // Reset so the next test doesn't start with a value left by this one.
        Utils.nullStateFlow.value = null
        HttpsURLConnection.setDefaultSSLSocketFactory(trusted)
        System.clearProperty("downloader.baseUrl")
        api.stop()
        pages.stop(0)
    }

    /** The browser opens [page] as its home page; the page's script then asks the bridge for the video on it. */
    private fun open(page: String): Pair<MainActivity, HomeFragment> {
        System.setProperty("downloader.baseUrl", api.baseUrl())
        PrefsStore.instance = null
        PrefsStore.getPrefs(app).putString("home_page", site + page)
        StatusPaths.adRequested = false
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        // The activity must already have loaded the stored home page before the bridge is asked
        // about it.
        assertEquals(site + page, shadowOf(home.getBinding()!!.webView).lastLoadedUrl)
        (shadowOf(home.getBinding()!!.webView).getJavascriptInterface("WebListener") as WebJsInterface).getVideoInfo(site + page, page)
        MainScreen.idle()
        return activity to home
    }

    /**
     * Polls for up to 15 seconds, idling the main looper between checks so posted results are
     * handled. One more idle after success lets any work queued by the final step finish.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            MainScreen.idle()
        }
        MainScreen.idle()
    }

    /**
     * Reified so that callers write shown<Sheet>(activity); the tests treat null as meaning the
     * fragment isn't shown.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> shown(activity: MainActivity) =
        MainScreen.find(activity.supportFragmentManager, T::class.java)

    @Test
    fun twoVideosAreListedAndThePickedOneDownloadsOnlyOnWifiUnlessAllowed() {
        // Granted up front so the download doesn't stop to ask for media or notification
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
        val (activity, home) = open("clips")
        waitFor { home.homeViewModel.suggestions.value.isNotEmpty() }
        val binding = home.getBinding()!!
        assertEquals(View.VISIBLE, binding.buttonDownload.visibility)
        MainScreen.click(binding.downloadBtnContainer)
        val sheet = shown<DownloadBottomSheet>(activity)!!
        val rows = sheet.binding!!.recyclerView
        assertEquals(listOf("720p", "360p"), (0..1).map { MainScreen.item(rows, it).findViewById<TextView>(R.id.textViewQuality).text.toString() })

        // Wi-Fi only (the default) on a mobile network: the Wi-Fi sheet, and nothing downloads until its continue button
        MainScreen.click(MainScreen.item(rows, 1))
        val noWifi = shown<NoWiFiBottomSheet>(activity)!!
        assertNull(shadowOf(app).peekNextStartedService())
        MainScreen.click(noWifi.binding.buttonContinue)
        val intent = shadowOf(app).nextStartedService
        assertEquals(Download.START.name, intent.action)
        // Robolectric only records started services, so the service is built and started by hand
        // from the captured intent.
        val service = Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()
        // The progress notification must appear while sd.mp4 is stuck at its half; only after that
        // is the rest released.
        waitFor { shadowOf(service).lastForegroundNotification != null }
        assertEquals(DownloadService.DOWNLOADING_CHANNEL, shadowOf(service).lastForegroundNotification.channelId)
        release.countDown()
        // Each call runs the DAO query on a new single-thread executor and waits for the result.
        val done = { java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<com.example.downloader.models.FileDownloaded>> { service.fileDownloadedDao.getFilesByCategory("OTHER") }.get() }
        waitFor { done().isNotEmpty() }
        val file = done().single()
        assertEquals("Two clips.mp4", file.title)
        // The title is the page's title plus .mp4, and the file lives at filePath + title, so
        // filePath must end with a separator.
        assertArrayEquals(sd, File(file.filePath + file.title).readBytes())
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor { shadowOf(manager).allNotifications.any { it.channelId == DownloadService.DOWNLOADED_CHANNEL } }
        // and the browser tells of it in a snackbar
        assertTrue(MainScreen.texts(activity.window.decorView).contains(app.getString(R.string.download_completed, "Two clips.mp4")))
        // the download button lists the page's videos again for a second download
        MainScreen.click(binding.downloadBtnContainer)
        // The identity check shows that a new sheet was made rather than the first one being
        // reused.
        assertTrue(shown<DownloadBottomSheet>(activity).let { it != null && it !== sheet })
    }

    @Test
    fun aLinkInTheLinkFieldIsListedAndDownloadsOnceStorageIsGranted() {
        System.setProperty("downloader.baseUrl", api.baseUrl())
        val activity = MainScreen.start()
        // Turned off so the Wi-Fi sheet doesn't come between the pick and the permission request.
        PrefsStore.getPrefs(app).putBoolean("wifi_check", false)
        val binding = MainScreen.find<HomeFragment>(activity).getBinding()!!
        // an empty field and a link without https are refused with their messages under the field
        MainScreen.click(binding.buttonDownloadFromLink)
        assertEquals(app.getString(R.string.url_cannot_be_empty), binding.editTextLink.error.toString())
        binding.editTextLink.setText("http://127.0.0.1/clips")
        MainScreen.click(binding.buttonDownloadFromLink)
        assertEquals(app.getString(R.string.enter_valid_url), binding.editTextLink.error.toString())
        // No parse sheet means the refused link never started a lookup.
        assertNull(shown<ParseUrlBottomSheet>(activity))
        binding.editTextLink.setText(site + "clips")
        MainScreen.click(binding.buttonDownloadFromLink)
        waitFor { shown<DownloadBottomSheet>(activity) != null }
        MainScreen.click(MainScreen.item(shown<DownloadBottomSheet>(activity)!!.binding!!.recyclerView, 0))

        // no storage access yet: it is asked for, and the download waits for the answer
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.READ_MEDIA_VIDEO in asked.requestedPermissions)
        assertNull(shadowOf(app).peekNextStartedService())
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The grant is applied to the app first, then the activity's callback is called by hand
        // with all-zero results, and 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        MainScreen.idle()
        val data = shadowOf(app).nextStartedService.getParcelableExtra("data", FileData::class.java)!!
        // Row 0 is the 720p video, so the service gets hd.mp4 with the page as its website.
        assertEquals(site + "hd.mp4" to site + "clips", data.url to data.website)
    }

    @Test
    fun aPageWithoutVideoShowsTheNoVideoDialogAndYoutubeItsSheet() {
        val (activity, home) = open("plain")
        assertTrue(shown<ParseUrlBottomSheet>(activity) != null)
        release.countDown()
        // Waits for both the error state and the parse sheet's dismissal, since either may come
        // first.
        waitFor { home.homeViewModel.messages.value is ErrorState && shown<ParseUrlBottomSheet>(activity) == null }
        val binding = home.getBinding()!!
        assertEquals(View.VISIBLE, binding.buttonNoVideo.visibility)
        MainScreen.click(binding.downloadBtnContainer)
        assertTrue(shown<NoVideoResourceDialog>(activity) != null)
        shown<NoVideoResourceDialog>(activity)!!.dismiss()

        val youtube = "https://m.youtube.com/watch?v=1"
        MainScreen.type(home, youtube)
        // The history callback is fired directly so the fragment treats the watch link as the
        // visited page.
        shadowOf(binding.webView).webViewClient.doUpdateVisitedHistory(binding.webView, youtube, false)
        MainScreen.idle()
        assertTrue(shown<YoutubeBottomSheet>(activity) != null)
    }
}
