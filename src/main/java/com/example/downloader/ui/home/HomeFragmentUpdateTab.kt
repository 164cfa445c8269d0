/*
 * Copies a non-empty page url and logo onto the current tab, but only if one exists and is
 * selected, then saves it.
 */
package com.example.downloader.ui.home

import android.util.Log
import com.example.downloader.ui.tabs.Tab

fun HomeFragment.updateTab(tab: Tab) {
    val currentTab = currentTab ?: return
    if (!currentTab.isSelected) return
    Log.i("HomeFragment", "updateTab: $currentTab")
    if (tab.pageUrl != "") {
        currentTab.pageUrl = tab.pageUrl
    }
    if (tab.pageLogoUrl != "") {
        currentTab.pageLogoUrl = tab.pageLogoUrl
    }
    // A blank page clears the logo and thumbnail, even a logo just copied.
    if (currentTab.pageUrl == "about:blank") {
        currentTab.pageLogoUrl = ""
        currentTab.thumbnailPath = ""
    }
    homeViewModel.updateTab(currentTab)
}
