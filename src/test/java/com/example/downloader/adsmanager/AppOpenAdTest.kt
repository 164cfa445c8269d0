/*
 * Drives the app-open ad through a whole session. Two preference flags are written before the
 * splash hands over to MainActivity. Going to the background and back is then simulated on a
 * freshly reset process lifecycle, so AppOpenManager sees a real return. The first test follows
 * the ad dialog from showing to closing and reloading. It then records a purchase, lets
 * SubscriptionActivity pick it up, and checks that neither the app-open nor the native ad appears
 * afterwards. The second test checks that with nothing bought the plan screen stays up and premium
 * stays off.
 */
package com.example.downloader.adsmanager

import com.example.downloader.MainScreen
import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.extensions.PrefsStore
import com.android.billingclient.api.PlayStoreStandIn
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SplashActivity
import com.example.downloader.ui.activities.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The app-open ad: after the splash's consent step AppOpenManager loads one and shows it when the user comes back to
 *  MainActivity; a plan bought on SubscriptionActivity (Play Billing stand-in) makes the user premium and ends it. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {
    /**
     * A getter rather than a stored value, because Robolectric gives every test a new application
     * object.
     */
    private val app get() = RuntimeEnvironment.getApplication() as DownloaderApp

    @Before
    fun freshProcess() {
        // Clears the static PrefsStore instance so an object bound to an earlier test's
        // application is not reused here.
        PrefsStore.instance = null
        PlayStoreStandIn.clear()
        freshProcessLifecycle()
    }

    /** A real start has a fresh ProcessLifecycleOwner attached to this app by the manifest's startup provider; in one
     *  test JVM androidx.startup's singleton attaches it to the first test's app only, so this test sets it up anew. */
    private fun freshProcessLifecycle() {
        // get() returns the same process-wide owner in every test, which is why its private fields
        // are rewritten by reflection below.
        val owner = ProcessLifecycleOwner.get()
        // Earlier tests' observers (their apps' AppOpenManagers) go with the old registry.
        ProcessLifecycleOwner::class.java.getDeclaredField("registry").apply { isAccessible = true }
            .set(owner, LifecycleRegistry(owner).apply { currentState = Lifecycle.State.CREATED })
        // These are the values of a process with no started or resumed activity. With them, the
        // next activity start counts as the first and moves the process lifecycle forward again.
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
            .apply { isAccessible = true }.get(app) as Collection<*>
        // Attaching twice would count every activity event twice, so attach runs only when no
        // callback from ProcessLifecycleOwner is registered on this application yet. The check
        // matches by class-name prefix so its inner callback classes count.
        if (callbacks.none { it!!.javaClass.name.startsWith(ProcessLifecycleOwner::class.java.name) }) {
            // Looked up by name prefix and made accessible because it is not public, then invoked
            // with this test's application.
            ProcessLifecycleOwner::class.java.declaredMethods.first { it.name.startsWith("attach") }
                .apply { isAccessible = true }.invoke(owner, app)
        }
    }

    @After
    fun forgetPurchases() = PlayStoreStandIn.clear()

    @Test
    fun appOpenAdShowsOnReturnUntilPremium() {
        // Both flags are written before the splash is built, so they are in place when the splash
        // and MainActivity first read preferences.
        PrefsStore.getPrefs(app).putBoolean("is_first_time", false)
        PrefsStore.getPrefs(app).putBoolean("how_to_dialog", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Three seconds of looper time let the splash finish its posted work and start the next
        // activity.
        idle(3)
        val next = shadowOf(splash.get()).nextStartedActivity
        // The splash is paused before MainActivity is set up and stopped only after, as in a real
        // hand-over. This keeps the process-wide count of started activities above zero, so no
        // background return is seen.
        splash.pause()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        splash.stop().destroy()
        idle(1)
        val manager = app.appOpenManager
        assertNotNull("consent starts the app-open manager", manager)
        assertTrue("the ad is loaded at start", manager!!.isAdAvailable)
        val before = ShadowDialog.getLatestDialog()
        // The first start must not show the ad; only a later return may.
        assertNull("no app-open ad over the first start", before)

        backgroundAndReturn(main)
        val ad = ShadowDialog.getLatestDialog()
        // Since before is null, this amounts to asserting that a dialog now exists at all.
        assertNotSame(before, ad)
        assertTrue(ad.isShowing)
        assertEquals(listOf("App open ad", "Close"), MainScreen.texts(ad.window!!.decorView))
        assertTrue(manager.isShowingAd)
        // The AOA_SHOWING preference tracks isShowingAd while the dialog is up and is written
        // false on close.
        assertTrue(PrefsStore.getPrefs(app).getBoolean("AOA_SHOWING", false))
        MainScreen.findClose(ad.window!!.decorView)!!.performClick()
        idle(1)
        assertFalse(ad.isShowing)
        assertFalse(manager.isShowingAd)
        // The default of true means this passes only if the key was actually written false, not
        // merely missing.
        assertFalse(PrefsStore.getPrefs(app).getBoolean("AOA_SHOWING", true))
        assertTrue("the next ad is loaded after the close", manager.isAdAvailable)

        // Buying outside the app: the subscription screen restores and acknowledges the purchase, the user is premium.
        PlayStoreStandIn.recordPurchase("lifetime_plan")
        // Started on its own, not from MainActivity. Its setup finds the recorded purchase.
        val store = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        idle(1)
        // Premium reaches the MainActivity that was already running, read through its isAdFree.
        assertTrue(main.get().isAdFree)
        // The subscription screen closes itself once the purchase is restored.
        assertTrue(store.get().isFinishing)
        store.pause().stop().destroy()
        idle(1)

        backgroundAndReturn(main)
        // Still the same, closed first dialog: this return created no newer one.
        assertSame("no app-open ad while premium", ad, ShadowDialog.getLatestDialog())
        main.get().loadNativeAd()
        idle(1)
        // Asking for a native ad directly still leaves the LiveData empty.
        assertNull("no native ad while premium", main.get().nativeAds.value)
    }

    @Test
    fun unpaidStoreKeepsTheAds() {
        // Nothing bought: the subscription screen shows its plans, its restore finds nothing and the ads stay on.
        val store = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        // Three seconds give the restore query time to finish before checking that the screen
        // stays open.
        idle(3)
        assertFalse(store.get().isFinishing)
        // A default of false means a missing key passes too; only a written true would fail.
        assertFalse(PrefsStore.getPrefs(app).getBoolean("IS_PREMIUM", false))
        val plans = store.get().binding
        assertTrue(listOf(plans.monthlyCard, plans.yearlyCard, plans.lifetimeCard).all { it.isShown })
        // The yearly plan is preselected when the screen opens.
        assertTrue(plans.yearlyCard.isSelected)
        // The store sells nothing here: the purchase is refused with the screen's message.
        plans.continueButton.performClick()
        idle(1)
        // The refusal message is searched among all texts on the screen rather than in one known
        // view.
        assertTrue(MainScreen.texts(store.get().window.decorView).contains(store.get().getString(R.string.billing_not_initialized)))
        assertFalse(PrefsStore.getPrefs(app).getBoolean("IS_PREMIUM", false))
    }

    /**
     * Pause and stop drop the started count to zero. ProcessLifecycleOwner sends its pause only
     * after a short delay, so two idle seconds let the process reach the background before restart
     * and resume bring it back as a fresh return.
     */
    private fun backgroundAndReturn(main: ActivityController<MainActivity>) {
        main.pause().stop()
        idle(2)
        main.restart().resume()
        idle(1)
    }

    /**
     * Advances the main looper's clock by whole seconds, running everything posted up to then.
     * Background threads are not waited for.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
