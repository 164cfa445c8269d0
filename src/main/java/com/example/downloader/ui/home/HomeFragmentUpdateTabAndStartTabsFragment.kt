/*
 * Replaces the current tab's thumbnail path, first deleting any earlier thumbnail file, and then
 * saves the tab.
 */
package com.example.downloader.ui.home

import com.example.downloader.utils.Utils

fun HomeFragment.updateTabAndStartTabsFragment(thumbnailPath: String) {
    val currentTab = this.currentTab ?: return
    if (currentTab.thumbnailPath != "") Utils.deleteFile(currentTab.thumbnailPath)
    currentTab.thumbnailPath = thumbnailPath
    homeViewModel.updateTab(currentTab)
}
