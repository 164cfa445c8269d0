/*
 * Replaces the system back action on the tutorial screen with one step up the navigation graph,
 * and is active from construction.
 */
package com.example.downloader.ui.whatsapp.tutorial

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

/** Back on the WhatsApp tutorial leaves it. */
class BackPressHandler(private val fragment: WhatsAppTutorialFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController().navigateUp()
    }
}
