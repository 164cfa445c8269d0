/*
 * Passes the clicked speed dial's address to the fragment's onSpeedDialClicked.
 */
package com.example.downloader.ui.home

import com.example.downloader.models.SpeedDial

class SpeedDialClickCallback(private val fragment: HomeFragment) : (SpeedDial) -> Unit {
    override fun invoke(p1: SpeedDial) {
        fragment.onSpeedDialClicked(p1.address)
    }

}
