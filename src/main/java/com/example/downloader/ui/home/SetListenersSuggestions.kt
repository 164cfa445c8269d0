/*
 * Collects the view model's messages flow with a HomeFlowCollector in mode 1.
 */
package com.example.downloader.ui.home

import listeners.HomeFlowCollector

class SetListenersSuggestions(private val fragment: HomeFragment) {
    suspend operator fun invoke() {
        fragment.homeViewModel.messages.collect(HomeFlowCollector(fragment, 1))
    }
}
