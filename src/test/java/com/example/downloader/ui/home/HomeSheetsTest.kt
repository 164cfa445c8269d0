/*
 * Starts the main screen and checks two sheets the home screen shows. The how-to sheet appears on
 * a start after the first run, and its skip button navigates to the tutorial destination and
 * closes the sheet. The login notice appears when the first speed-dial entry is tapped; its button
 * loads the site, and a second tap opens the site with no notice.
 */
package com.example.downloader.ui.home

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PrefsStore
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.HowToDownloadBottomSheet
import com.example.downloader.dialogs.LoginSocialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The browser's own sheets: the how-to sheet after the first run, the log-in notice of a social site's speed dial. */
@RunWith(RobolectricTestRunner::class)
class HomeSheetsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun howToSheetShowsOnceAfterTheFirstRunAndOpensTheTutorial() {
        val activity = MainScreen.start()
        val sheet = MainScreen.find<HowToDownloadBottomSheet>(activity)
        // Because the read defaults to true, this passes only if false was actually stored.
        assertFalse(PrefsStore.getPrefs(app).getBoolean("how_to_dialog", true))
        MainScreen.click(sheet.binding.buttonSkip)
        assertEquals(R.id.whatsAppTutorialFragment, Navigation.findNavController(activity, R.id.app_nav_host_fragment).currentDestination!!.id)
        assertNull(MainScreen.find(activity.supportFragmentManager, HowToDownloadBottomSheet::class.java))
    }

    @Test
    fun facebookSpeedDialShowsTheLoginNoticeOnceThenOpensTheSite() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        // The pager's first page is a RecyclerView whose item 0 is itself a grid; that grid's
        // first item is the dial tapped here.
        val grid = MainScreen.item(home.getBinding()!!.speedDialPager.getChildAt(0) as RecyclerView, 0) as RecyclerView
        MainScreen.click(MainScreen.item(grid, 0))
        val notice = MainScreen.find<LoginSocialDialog>(activity)
        assertEquals("Log in to Facebook", notice.binding.buttonLogin.text.toString())
        MainScreen.click(notice.binding.buttonLogin)
        assertEquals("https://m.facebook.com", shadowOf(home.getBinding()!!.webView).lastLoadedUrl)
        assertNull(MainScreen.find(activity.supportFragmentManager, LoginSocialDialog::class.java))

        // A blank page is loaded first, so the URL assertion below can pass only if the second tap
        // loads the site again.
        home.loadUrl("about:blank")
        MainScreen.click(MainScreen.item(grid, 0))
        assertNull(MainScreen.find(activity.supportFragmentManager, LoginSocialDialog::class.java))
        assertEquals("https://m.facebook.com", shadowOf(home.getBinding()!!.webView).lastLoadedUrl)
    }
}
