/*
 * Collects the flow of all stored tabs with a HomeFlowCollector in mode 2.
 */
package com.example.downloader.ui.home

import listeners.HomeFlowCollector

class SetListenersTabs(private val fragment: HomeFragment) {
    suspend operator fun invoke() {
        fragment.homeMainViewModel.repository.tabDatabase.getAllTabs().collect(HomeFlowCollector(fragment, 2))
    }
}
