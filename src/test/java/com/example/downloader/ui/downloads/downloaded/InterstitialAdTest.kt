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
 *  screen with AdLoadingDialog while InterAdCallback counts down (paused while the screen is away), then the ad shows and the screen goes on after it. */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() {
        PrefsStore.instance = null
        StatusPaths.interAdPreview = null
    }

    @Test
    fun countdownThenInterstitialThenBackToTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS)
        PrefsStore.getPrefs(app).putBoolean("is_first_time", false)
        PrefsStore.getPrefs(app).putString("db_pin", "1234")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(3)
        val screenController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        val main = screenController.get()
        idle(3)
        val preloaded = StatusPaths.interAdPreview
        assertTrue("the home page preloads the interstitial", preloaded != null && preloaded.isLoaded)

        val nav = Navigation.findNavController(main, R.id.app_nav_host_fragment)
        nav.navigate(R.id.downloadedFragment, bundleOf("selectedCategory" to "Video"))
        idle(1)
        val screen = MainScreen.find(main.supportFragmentManager, DownloadedFragment::class.java)!!
        screen.moveToPrivateFolder(emptyList())
        idle(0)
        val cover = main.supportFragmentManager.findFragmentByTag("AdLoadingDialog") as AdLoadingDialog
        assertTrue(cover.dialog!!.isShowing)
        assertFalse(cover.isCancelable)
        // The countdown waits while the screen is away and goes on when it is back.
        screenController.pause()
        idle(5)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("AdLoadingDialog"))
        screenController.resume()
        idle(1)
        assertNotNull("still counting down", main.supportFragmentManager.findFragmentByTag("AdLoadingDialog"))

        idle(1)
        assertNull(main.supportFragmentManager.findFragmentByTag("AdLoadingDialog"))
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertEquals(listOf("Interstitial ad", "Close"), MainScreen.texts(ad.window!!.decorView))
        assertTrue(PrefsStore.getPrefs(app).getBoolean("INTER_AD_SHOWING", false))

        MainScreen.findClose(ad.window!!.decorView)!!.performClick()
        idle(1)
        assertFalse(ad.isShowing)
        assertFalse(PrefsStore.getPrefs(app).getBoolean("INTER_AD_SHOWING", true))
        assertNull("the shown ad is used up", StatusPaths.interAdPreview)
        assertEquals(R.id.downloadedFragment, nav.currentDestination!!.id)
        screenController.pause().resume()
        assertFalse(main.isFinishing)
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
