/*
 * Collects the view model's loading flow with a HomeFlowCollector in mode 0.
 */
package com.example.downloader.ui.home

import listeners.HomeFlowCollector

class SetListenersLoading(private val fragment: HomeFragment) {
    suspend operator fun invoke() {
        fragment.homeViewModel.loading.collect(HomeFlowCollector(fragment, 0))
    }
}
