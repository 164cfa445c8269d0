/*
 * Launches the app from its splash activity into the main screen, then triggers the interstitial
 * from three places and checks the cover, the ad dialog and where the screen ends up. freshProcess
 * clears static state first, so each test loads its own ad. Time advances only through idle, which
 * moves the paused main looper's clock, so countdowns and delays run in fixed steps. The ad is
 * recognised as the latest dialog, with exactly the texts Interstitial ad and Close.
 */
package com.example.downloader.ui.downloads.downloaded

import com.example.downloader.MainScreen
import android.Manifest
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.extensions.PrefsStore
import app.extensions.StatusPaths
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.dialogs.AdLoadingDialog
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The interstitial before locked videos: the home page preloads it, moving videos to the private folder covers the
 *  screen with AdLoadingDialog while InterAdCallback counts down (paused while the screen is away), then the ad shows and the screen goes on after it.
 *  The same ad shows after a download started in the browser and at the tutorial's finish (remote config inter_ad_play, inter_ad_tutorial). */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() {
        // PrefsStore.instance and StatusPaths.interAdPreview are static and outlive a test within
        // one JVM; clearing them makes each test behave like a fresh process.
        PrefsStore.instance = null
        StatusPaths.interAdPreview = null
    }

    /** From the launcher to the main screen, whose home page preloads the interstitial. */
    private fun startPreloaded(): org.robolectric.android.controller.ActivityController<MainActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS)
        // The first-run flag is cleared so the language screen is skipped.
        PrefsStore.getPrefs(app).putBoolean("is_first_time", false)
        PrefsStore.getPrefs(app).putString("db_pin", "1234")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Advances the main looper's clock by three seconds so the splash's posted delayed work
        // runs.
        idle(3)
        // MainActivity is built from the intent the splash actually started, so it receives
        // whatever that intent carries.
        val screenController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        idle(3)
        val preloaded = StatusPaths.interAdPreview
        // Both a present and a loaded preview are required before any test goes on.
        assertTrue("the home page preloads the interstitial", preloaded != null && preloaded.isLoaded)
        return screenController
    }

    /** The interstitial shown after the countdown, as a dialog. */
    private fun shownAd(): android.app.Dialog {
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertEquals(listOf("Interstitial ad", "Close"), MainScreen.texts(ad.window!!.decorView))
        return ad
    }

    @Test
    fun countdownThenInterstitialThenBackToTheScreen() {
        val screenController = startPreloaded()
        val main = screenController.get()

        val nav = Navigation.findNavController(main, R.id.app_nav_host_fragment)
        nav.navigate(R.id.downloadedFragment, bundleOf("selectedCategory" to "Video"))
        idle(1)
        val screen = MainScreen.find(main.supportFragmentManager, DownloadedFragment::class.java)!!
        // An empty list is enough to start the ad path.
        screen.moveToPrivateFolder(emptyList())
        idle(0)
        val cover = main.supportFragmentManager.findFragmentByTag("AdLoadingDialog") as AdLoadingDialog
        assertTrue(cover.dialog!!.isShowing)
        // The cover cannot be cancelled, so back does not end the countdown.
        assertFalse(cover.isCancelable)
        // The countdown waits while the screen is away and goes on when it is back.
        screenController.pause()
        // Five seconds pass while the screen is paused, yet the cover stays.
        idle(5)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("AdLoadingDialog"))
        screenController.resume()
        idle(1)
        assertNotNull("still counting down", main.supportFragmentManager.findFragmentByTag("AdLoadingDialog"))

        idle(1)
        // The cover stays after one second of resumed time and is gone after two, so the countdown
        // needs more than one and at most two seconds on screen, and the five paused seconds do
        // not count.
        assertNull(main.supportFragmentManager.findFragmentByTag("AdLoadingDialog"))
        val ad = shownAd()
        // INTER_AD_SHOWING is true while the ad is up and false once it closes.
        assertTrue(PrefsStore.getPrefs(app).getBoolean("INTER_AD_SHOWING", false))

        MainScreen.findClose(ad.window!!.decorView)!!.performClick()
        idle(1)
        assertFalse(ad.isShowing)
        assertFalse(PrefsStore.getPrefs(app).getBoolean("INTER_AD_SHOWING", true))
        assertNull("the shown ad is used up", StatusPaths.interAdPreview)
        assertEquals(R.id.downloadedFragment, nav.currentDestination!!.id)
        // A pause and resume after the ad leaves the activity running.
        screenController.pause().resume()
        assertFalse(main.isFinishing)
    }

    @Test
    fun aStartedDownloadInTheBrowserShowsTheInterstitial() {
        val main = startPreloaded().get()
        PrefsStore.getPrefs(app).putBoolean("is_rated", true)
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        MainScreen.find<com.example.downloader.ui.home.HomeFragment>(main).startDownload(
            com.example.downloader.models.FileData(title = "Clip", mimeType = "video/mp4", url = "http://127.0.0.1:9/clip.mp4", website = "https://vimeo.com/1"))
        idle(3)
        MainScreen.findClose(shownAd().window!!.decorView)!!.performClick()
    }

    @Test
    fun theTutorialsFinishShowsTheInterstitial() {
        val main = startPreloaded().get()
        MainScreen.navigate(main, R.id.action_mainFragment_to_settingsFragment)
        MainScreen.click(main.findViewById(R.id.textViewHowToDownload))
        val next = main.findViewById<android.widget.Button>(R.id.buttonNext)
        repeat(5) {
            val decor = main.window.decorView
            // Measuring and laying out the decor at 1080x1920 before each tap gives the tutorial's
            // pages a size; five taps on Next reach its finish.
            decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
            MainScreen.click(next)
        }
        idle(3)
        MainScreen.findClose(shownAd().window!!.decorView)!!.performClick()
        idle(1)
        // Closing the ad leaves settings as the destination, so the tutorial has already closed.
        assertEquals("the tutorial closed behind the ad", R.id.settingsFragment,
            Navigation.findNavController(main, R.id.app_nav_host_fragment).currentDestination!!.id)
    }

    /**
     * idleFor moves the main looper's fake clock ahead and runs everything due within that time.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
