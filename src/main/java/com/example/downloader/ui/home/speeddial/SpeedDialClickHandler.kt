package com.example.downloader.ui.home.speeddial

import android.view.View
import app.ui.adapters.MultiTypeAdapter
import callbacks.ViewCallback
import com.example.downloader.models.SpeedDial

/**
 * Click callback for speed dial list items; passes the clicked dial to the adapter's listener.
 */
class SpeedDialClickHandler(
    private val dial: SpeedDial,
    private val adapter: MultiTypeAdapter
) : (View) -> Unit {

    /**
     * Both branches pass the dial to the adapter's listener, so an empty address is handled the
     * same as any other.
     */
    override operator fun invoke(view: View) {
        if (dial.address == "") {
            (adapter.listener as ViewCallback).invoke(dial)
        } else {
            (adapter.listener as ViewCallback).invoke(dial)
        }
    }
}
