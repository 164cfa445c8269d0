/*
 * Drives the home browser fragment under Robolectric. Each test starts the main screen and finds
 * HomeFragment, then acts through its binding's views or the MainScreen helpers for typing,
 * clicking, menus and idling. Results are read back from the shadowed WebView's last loaded URL,
 * the intents the shadow activity started, the clipboard, the settings store and the tab
 * repository. Each test builds its own activity, so state carries over only through shared
 * singletons: PrefsStore, the base-URL system property and the app-wide snackbar holder.
 */
package com.example.downloader.ui.home

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView
import android.speech.RecognizerIntent
import app.api.replacement.LocalApiServer
import app.extensions.PrefsStore
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.MainScreen
import com.example.downloader.enums.SearchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * Shorthand for MainScreen.type on the home fragment; the tests then judge its effect by the
     * WebView's last loaded URL.
     */
    private fun type(home: HomeFragment, text: String) = MainScreen.type(home, text)

    @Test
    fun typedAddressLoadsAndWordsSearchWithChosenEngine() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        // The shadow exposes lastLoadedUrl, which is the only way these assertions can see where
        // typing led.
        val web = shadowOf(home.getBinding()!!.webView)

        type(home, "https://example.org/page")
        assertEquals("https://example.org/page", web.lastLoadedUrl)

        type(home, "cute cats")
        // The expected URL keeps the space in "cute cats" exactly as typed, so the query is
        // appended to the engine prefix without encoding.
        assertEquals("https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=cute cats", web.lastLoadedUrl)
        // The engine the settings store (Ask, index 1) is the one searched with from then on.
        PrefsStore.getPrefs(activity).putInt(1, "search_engine")
        type(home, "cute cats")
        assertEquals("https://www.ask.com/web?qsrc=0&o=0&l=dir&qo=LightningBrowser&q=cute cats", web.lastLoadedUrl)
    }

    @Test
    fun voiceSearchTypesTheSpokenWordsIntoTheSearch() {
        val activity = MainScreen.start()
        val binding = MainScreen.find<HomeFragment>(activity).getBinding()!!
        assertEquals(SearchButton.MIC, binding.imageViewMic.tag)
        MainScreen.click(binding.imageViewMic)
        // This pops the intent the fragment launched for a result; the same intent is handed back
        // to receiveResult so that the result matches that request.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.action)
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("red pandas", "red panda")))
        // The result is delivered through the main looper, so it must run before the field is
        // read.
        MainScreen.idle()
        assertEquals("red pandas", binding.editTextSearchWeb.text.toString())
        assertEquals(SearchButton.DELETE, binding.imageViewMic.tag)
    }

    @Test
    fun typingShowsSuggestionsFromTheSuggestionServiceAndBackClearsTheField() {
        val server = LocalApiServer.start()
        // This is set before the activity starts so the app's requests reach the local server. The
        // finally block clears it and stops the server, so later tests can't point at a dead port.
        System.setProperty("downloader.baseUrl", server.baseUrl())
        try {
            val activity = MainScreen.start()
            val home = MainScreen.find<HomeFragment>(activity)
            val edit = home.getBinding()!!.editTextSearchWeb
            // Focus must be granted, because the back press below acts on the focused field.
            assertTrue(edit.requestFocus())
            edit.setText("puffin nests")
            MainScreen.idle()
            edit.setText("puffin")
            // Suggestions arrive asynchronously, so the looper is idled at most 20 times until the
            // adapter fills. If it never fills, the assertion below fails rather than the test
            // hanging.
            for (i in 0 until 20) if (home.suggestionsAdapter.items.isEmpty()) MainScreen.idle()
            assertEquals(listOf("puffin nests"), home.suggestionsAdapter.items)

            // back from the focused field empties it and stays on the page
            activity.onBackPressedDispatcher.onBackPressed()
            MainScreen.idle()
            // Text and focus are paired into one assertion: the field must be empty and must no
            // longer have focus.
            assertEquals("" to false, edit.text.toString() to edit.hasFocus())
            assertEquals(android.view.View.GONE, home.getBinding()!!.suggestionsRecyclerView.visibility)
            assertFalse(activity.isFinishing)
            assertFalse(MainScreen.texts(activity.window.decorView).contains(activity.getString(R.string.press_back_again)))
        } finally {
            System.clearProperty("downloader.baseUrl")
            server.stop()
        }
    }

    @Test
    fun desktopModeFromTheMenuSwitchesTheUserAgent() {
        val home = MainScreen.find<HomeFragment>(MainScreen.start())
        val web = home.getBinding()!!.webView
        type(home, "https://www.facebook.com/watch")
        // The visited-history callback is invoked directly, so the fragment's client sees the page
        // as visited, as a real load would report it.
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, "https://www.facebook.com/watch", false)
        MainScreen.idle()
        val mobile = web.settings.userAgentString
        // The agent string doubles as the failure message, so a failure shows which agent the
        // WebView had.
        assertTrue(mobile, mobile.contains("(Linux; Android"))

        MainScreen.menu(home, R.string.desktop_mode)
        // The expected desktop agent is the mobile one with only its parenthesized platform
        // section replaced, so every other part of the string must survive the toggle.
        assertEquals(mobile.replace("(Linux; Android 13; SM-A515F Build/TP1A.220624.014; wv)", "(Windows NT 10.0; Win64; x64)"), web.settings.userAgentString)
        // A second toggle must restore the string captured before the first one.
        MainScreen.menu(home, R.string.desktop_mode)
        assertEquals(mobile, web.settings.userAgentString)
    }

    @Test
    fun backToTheFirstPageOpensACopiedLinkAndSettingsStillOpen() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        val web = home.getBinding()!!.webView
        for (page in listOf("https://example.org/one", "https://example.org/two")) {
            type(home, page)
            // This gives the shadow WebView a back list holding both pages for the back press to
            // consult.
            shadowOf(web).pushEntryToHistory(page)
        }
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(android.content.ClipData.newPlainText(null, "https://example.org/copied"))
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.idle()
        assertEquals("https://example.org/copied", shadowOf(web).lastLoadedUrl)
        // the copied link leaves "" where the settings screen reads a finished download: it opens, and nothing throws
        val crashes = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Uncaught exceptions on this thread are collected instead of ending the test, so a crash
        // from the click shows up in the list assertion. The previous handler is restored in
        // finally whatever happens.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            MainScreen.click(home.getBinding()!!.imageViewSettings)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // The settings fragment is looked up after the click and before the check that nothing was
        // caught.
        MainScreen.find<com.example.downloader.ui.settings.SettingsFragment>(activity)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun menuCopiesSharesAndOpensNewAndIncognitoTabs() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        val web = home.getBinding()!!.webView
        type(home, "https://example.org/page")
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, "https://example.org/page", false)
        MainScreen.idle()
        MainScreen.menu(home, R.string.copy_link)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("https://example.org/page", clipboard.primaryClip!!.getItemAt(0).text)
        // The snackbar is read from the app-wide holder, so this check sees the latest message
        // shown.
        val bar = app.extensions.snackBar!!.snackbar
        assertTrue(bar.isShownOrQueued)
        assertEquals(activity.getString(R.string.link_copied), bar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())

        // Share sends the app's store address (it shares the app, not the page).
        MainScreen.menu(home, R.string.share)
        // The started activity is a chooser, and the SEND intent sits inside its EXTRA_INTENT
        // extra.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, send.getStringExtra(Intent.EXTRA_TEXT))

        for ((title, incognito) in listOf(R.string.new_incognito_tab to true, R.string.new_tab to false)) {
            // The fragment is looked up afresh each round, and the tab it shows must match the one
            // the repository marks as selected, in both id and incognito flag.
            MainScreen.menu(MainScreen.find(activity), title)
            val selected = MainScreen.db { home.repository.getSelectedTab() }!!
            val shown = MainScreen.find<HomeFragment>(activity).currentTab!!
            assertEquals(selected.id to incognito, shown.id to shown.isIncognito)
        }
        // The tab open at the start plus the two opened here gives 3.
        assertEquals(3, MainScreen.db { home.repository.getTabs() }.size)
    }
}
