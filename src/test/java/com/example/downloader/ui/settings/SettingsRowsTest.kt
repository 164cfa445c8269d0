/*
 * Opens the settings screen from a started MainActivity and taps rows that act at once. Each
 * effect is checked where it lands: the history table, started intents, preferences, the cookie
 * store and snackbar, and the download service's notifications and media scans. settings() is
 * shared by all the tests. clearHistoryEmptiesIt passes in its own activity, so it can seed
 * history from the home screen first. The sync test runs a real download against an HTTP server on
 * loopback, bound to a port the system picks.
 */
package com.example.downloader.ui.settings

import android.app.NotificationManager
import android.content.Intent
import android.webkit.CookieManager
import android.widget.TextView
import android.view.View
import app.extensions.PrefsStore
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.RateUsBottomSheet
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.models.FileData
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.home.HomeFragment
import com.willy.ratingbar.ScaleRatingBar
import kotlinx.coroutines.flow.first
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.net.InetAddress
import java.net.InetSocketAddress

/** The settings rows that act at once: clear history, cookies and cache, share the app, rate it, privacy policy, sync to gallery. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    /**
     * Defaults to a fresh MainScreen.start() activity. Returns that activity paired with the
     * SettingsFragment reached through the main-to-settings navigation action.
     */
    private fun settings(activity: MainActivity = MainScreen.start()): Pair<MainActivity, SettingsFragment> {
        MainScreen.navigate(activity, R.id.action_mainFragment_to_settingsFragment)
        return activity to MainScreen.find(activity)
    }

    @Test
    fun clearHistoryEmptiesIt() {
        val start = MainScreen.start()
        val repository = MainScreen.find<HomeFragment>(start).repository
        // History is seeded through the home screen's repository and counted as 1 before clearing.
        // The final 0 therefore shows a row was removed, not that none was ever there.
        MainScreen.db { repository.insertHistory(History(title = "One", link = "https://example.org/one")) }
        assertEquals(1, MainScreen.db { repository.mediaDatabase.getAllHistory().first() }.size)
        val (_, screen) = settings(start)
        MainScreen.click(screen.binding!!.textViewClearHistory)
        // Clear history asks first. The DeleteDialog sheet sits in the settings screen's parent
        // manager, and only its Done empties the table.
        val sheet = screen.parentFragmentManager.findFragmentByTag("DeleteDialog")!!
        MainScreen.click(sheet.requireView().findViewById(R.id.textViewDone))
        assertEquals(0, MainScreen.db { repository.mediaDatabase.getAllHistory().first() }.size)
    }

    @Test
    fun shareSendsTheStoreLink() {
        val (activity, screen) = settings()
        MainScreen.click(screen.binding!!.textViewShare)
        // nextStartedActivity hands back the next started intent Robolectric recorded, which here
        // is the chooser wrapping the send.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The expected link is built from the running package name, so it follows whatever
        // applicationId the build uses.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName,
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun lowRatingIsRecordedAndAsksForFeedback() {
        val (activity, screen) = settings()
        MainScreen.click(screen.binding!!.textViewRateUs)
        val sheet = activity.supportFragmentManager.findFragmentByTag("RateUsBottomSheet") as RateUsBottomSheet
        val button = sheet.requireView().findViewById<View>(R.id.buttonRateUs)
        val stars = sheet.requireView().findViewById<ScaleRatingBar>(R.id.ratingBar)
        MainScreen.click(stars.getChildAt(1))
        assertTrue(button.isEnabled)
        // A low rating takes the feedback path: is_rated is stored, a mailto send-to intent is
        // started through a chooser, and the sheet is dismissed.
        MainScreen.click(button)
        assertTrue(PrefsStore.getPrefs(activity).getBoolean("is_rated", false))
        val chooser = shadowOf(activity).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // isRemoving covers a dismissal whose transaction has not yet run, and !isAdded covers one
        // that has.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    /**
     * Reads the latest snackbar through the global app.extensions.snackBar. The !! fails the test
     * outright if none was shown.
     */
    private fun snackbarText() = app.extensions.snackBar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()

    @Test
    fun clearCookiesRemovesThemAndClearCacheSaysSo() {
        val (activity, screen) = settings()
        CookieManager.getInstance().setCookie("https://example.org", "session=1")
        MainScreen.click(screen.binding!!.textViewClearCookies)
        // getCookie gives null when nothing is stored for the URL, so null shows the cookie was
        // removed.
        assertNull(CookieManager.getInstance().getCookie("https://example.org"))
        assertEquals(activity.getString(R.string.cookies_cleared), snackbarText())
        // Clear cache leaves no state to inspect here, so only its message is checked.
        MainScreen.click(screen.binding!!.textViewClearCache)
        assertEquals(activity.getString(R.string.cache_cleared), snackbarText())
    }

    @Test
    fun privacyPolicyOpensItsPageInChromeAndRowsStillTakeTaps() {
        val (activity, screen) = settings()
        MainScreen.click(screen.binding!!.textViewPrivacyPolicy)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://privacy-policy.example/home", view.dataString)
        assertEquals("com.android.chrome", view.`package`)
        // A second tap must start the same page again, and Rate us must still open its sheet
        // afterwards. Together they show the first tap left the rows responsive.
        MainScreen.click(screen.binding!!.textViewPrivacyPolicy)
        assertEquals(view.dataString, shadowOf(activity).nextStartedActivity.dataString)
        MainScreen.click(screen.binding!!.textViewRateUs)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RateUsBottomSheet") is RateUsBottomSheet)
    }

    @Test
    fun syncToGalleryOffKeepsADownloadOutOfTheGallery() {
        val (activity, screen) = settings()
        // Sync to gallery starts on, and tapping the row stores scan_file as false.
        assertTrue(screen.binding!!.switchSyncToGallery.isChecked)
        MainScreen.click(screen.binding!!.syncToGallery)
        assertFalse(PrefsStore.getPrefs(activity).getBoolean("scan_file", true))
        // Port 0 lets the system choose a free port, which is read back from server.address.port
        // for the URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Answers with exactly the 4 bytes its header declares.
        server.createContext("/clip.mp4") { it.sendResponseHeaders(200, 4); it.responseBody.use { out -> out.write(byteArrayOf(1, 2, 3, 4)) } }
        server.start()
        // The service is built directly and sent a START command carrying a FileData that points
        // at the local server.
        val service = Robolectric.buildService(DownloadService::class.java).create()
        service.withIntent(Intent(activity, DownloadService::class.java).setAction(Download.START.name).putExtra("data",
            FileData(title = "Clip", mimeType = "video/mp4", url = "http://127.0.0.1:${server.address.port}/clip.mp4", website = "https://vimeo.com/1"))).startCommand(0, 1)
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Idles up to 50 times, and only while no notification on DOWNLOADED_CHANNEL has appeared
        // yet.
        repeat(50) { if (notifications.allNotifications.none { it.channelId == DownloadService.DOWNLOADED_CHANNEL }) MainScreen.idle() }
        server.stop(0)
        assertTrue(notifications.allNotifications.any { it.channelId == DownloadService.DOWNLOADED_CHANNEL })
        // No saved paths on the media scanner shadow means the finished file was never handed to a
        // gallery scan.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty())
    }
}
