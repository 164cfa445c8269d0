/*
 * Runs the real start path, splash and then MainActivity, and checks the native ads that follow
 * consent. start marks the first run done, sets up SplashActivity and idles three seconds so
 * consent is stored. It then optionally drops the active network and builds MainActivity from the
 * intent the splash started. The assertions read the home fragment's ad frame, the exit sheet
 * shown on back, and the ad fields on the app and the activity. freshProcess clears the cached
 * PrefsStore and the last click time before each test, since both are static and would otherwise
 * carry over.
 */
package com.example.downloader.ui.homemain

import com.example.downloader.MainScreen
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.billing.BillingManager
import app.extensions.PrefsStore
import com.android.billingclient.api.PlayStoreStandIn
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.dialogs.ExitAdBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SplashActivity
import com.example.downloader.ui.activities.SubscriptionActivity
import com.example.downloader.utils.Utils
import com.google.android.gms.ads.nativead.NativeAdView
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
import java.time.Duration

/** Native ads after the splash's consent step: the home page's placeholder, the exit sheet's, and the way on when an
 *  ad can't load. */
@RunWith(RobolectricTestRunner::class)
class NativeAdsTest {
    /**
     * A getter, so each use fetches the application Robolectric made for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as DownloaderApp

    @Before
    fun freshProcess() {
        PrefsStore.instance = null
        Utils.lastClickTime = 0
    }

    @Test
    fun nativeAdFillsHomeAndExitSheet() {
        val main = start()
        val home = MainScreen.find(main.supportFragmentManager, HomeMainFragment::class.java)!!
        val frame = home.requireView().findViewById<FrameLayout>(R.id.adNativeFrame)
        assertEquals(View.VISIBLE, frame.visibility)
        val homeAd = frame.getChildAt(0) as NativeAdView
        assertNotNull(homeAd.nativeAd)
        assertEquals("Sponsored", homeAd.findViewById<TextView>(R.id.ad_headline).text.toString())

        main.onBackPressedDispatcher.onBackPressed()
        // One second of virtual time lets the exit sheet's transaction run.
        idle(1)
        val sheet = main.supportFragmentManager.findFragmentByTag("ExitAdBottomSheet") as ExitAdBottomSheet
        val exitFrame = sheet.requireView().findViewById<FrameLayout>(R.id.ad_native_frame)
        val exitAd = exitFrame.getChildAt(0) as NativeAdView
        assertEquals("Sponsored", exitAd.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertFalse(main.isFinishing)
        // Back alone left the activity running; only the sheet's exit button finishes it.
        sheet.requireView().findViewById<View>(R.id.button_exit).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aPurchaseTakesTheHomeAdOff() {
        val main = start()
        val frame = MainScreen.find(main.supportFragmentManager, HomeMainFragment::class.java)!!.requireView().findViewById<FrameLayout>(R.id.adNativeFrame)
        assertTrue(frame.getChildAt(0) is NativeAdView)
        // bought in the store: the subscription screen restores it
        PlayStoreStandIn.recordPurchase("lifetime_plan")
        try {
            Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
            idle(1)
            assertTrue(main.isAdFree)
            // Visibility and child count are checked together: the frame must be both hidden and
            // emptied.
            assertEquals(View.GONE to 0, frame.visibility to frame.childCount)
        } finally {
            PlayStoreStandIn.clear()
            BillingManager.readyState.value = false
        }
    }

    @Test
    fun offlineTheAppGoesOnWithoutAds() {
        val main = start(online = false)
        val home = MainScreen.find(main.supportFragmentManager, HomeMainFragment::class.java)!!
        val frame = home.requireView().findViewById<FrameLayout>(R.id.adNativeFrame)
        assertEquals(0, frame.childCount)
        assertNull(app.nativeAd)
        assertNull(main.exitNativeAd)

        // No exit ad: the first back asks for a second one, which closes the app.
        main.onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertNull(main.supportFragmentManager.findFragmentByTag("ExitAdBottomSheet"))
        assertTrue(texts(main.window.decorView).contains(main.getString(R.string.press_back_again)))
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** The program's start: consent on the splash, then MainActivity past the first run's language screen. */
    private fun start(online: Boolean = true): MainActivity {
        PrefsStore.getPrefs(app).putBoolean("is_first_time", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(3)
        // The splash must have stored consent within the three idled seconds; the message names
        // this step if it didn't.
        assertTrue("consent gathered", PrefsStore.getPrefs(app).getBoolean("is_consent_gather", false))
        if (!online) {
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The network is dropped after the splash but before MainActivity, so consent still
            // completes while the main screen starts offline.
            shadowOf(cm).setActiveNetworkInfo(null)
        }
        // Building from the splash's started intent gives MainActivity the same extras the real
        // start passes.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        idle(3)
        return main.get()
    }

    /**
     * Advances the paused main looper by virtual time, running every task posted with a delay up
     * to that point.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Collects the text of visible TextViews, Buttons included, depth first. A hidden group cuts
     * off all its children, so only text actually on screen is returned.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
