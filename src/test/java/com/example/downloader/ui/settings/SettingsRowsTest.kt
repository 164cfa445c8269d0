package com.example.downloader.ui.settings

import android.content.Intent
import android.view.View
import app.extensions.PrefsStore
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.RateUsBottomSheet
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.home.HomeFragment
import com.willy.ratingbar.ScaleRatingBar
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings rows that act at once: clear history, share the app, rate it. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    private fun settings(activity: MainActivity = MainScreen.start()): Pair<MainActivity, SettingsFragment> {
        MainScreen.navigate(activity, R.id.action_mainFragment_to_settingsFragment)
        return activity to MainScreen.find(activity)
    }

    @Test
    fun clearHistoryEmptiesIt() {
        val start = MainScreen.start()
        val repository = MainScreen.find<HomeFragment>(start).repository
        MainScreen.db { repository.insertHistory(History(title = "One", link = "https://example.org/one")) }
        assertEquals(1, MainScreen.db { repository.mediaDatabase.getAllHistory().first() }.size)
        val (_, screen) = settings(start)
        MainScreen.click(screen.binding!!.textViewClearHistory)
        val sheet = screen.parentFragmentManager.findFragmentByTag("DeleteDialog")!!
        MainScreen.click(sheet.requireView().findViewById(R.id.textViewDone))
        assertEquals(0, MainScreen.db { repository.mediaDatabase.getAllHistory().first() }.size)
    }

    @Test
    fun shareSendsTheStoreLink() {
        val (activity, screen) = settings()
        MainScreen.click(screen.binding!!.textViewShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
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
        MainScreen.click(button)
        assertTrue(PrefsStore.getPrefs(activity).getBoolean("is_rated", false))
        val chooser = shadowOf(activity).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
