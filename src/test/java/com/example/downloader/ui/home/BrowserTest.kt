package com.example.downloader.ui.home

import com.example.downloader.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    private fun type(home: HomeFragment, text: String) = MainScreen.type(home, text)

    @Test
    fun typedAddressLoadsAndWordsSearchWithChosenEngine() {
        val activity = MainScreen.start()
        val home = MainScreen.find<HomeFragment>(activity)
        val web = shadowOf(home.getBinding()!!.webView)

        val before = web.lastLoadedUrl
        type(home, "   ")
        assertEquals(before, web.lastLoadedUrl)

        type(home, "https://example.org/page")
        assertEquals("https://example.org/page", web.lastLoadedUrl)

        type(home, "cute cats")
        assertEquals("https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=cute cats", web.lastLoadedUrl)
    }
}
