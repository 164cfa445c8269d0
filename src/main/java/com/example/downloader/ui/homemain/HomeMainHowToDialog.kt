/*
 * Opens the tutorial screen with five pages, built from the fragment's activity, by navigating
 * there from the main fragment.
 */
package com.example.downloader.ui.homemain

import androidx.core.os.bundleOf
import com.example.downloader.ui.tutorial.TutorialScreen
import com.evdevio.location.mobile.call.locator.callerid.R
import app.extensions.getNavController

/**
 * Implements a no-argument function, so an instance can be passed wherever a plain callback is
 * expected.
 */
class HomeMainHowToDialog(val value: HomeMainFragment) : () -> Unit {
    override fun invoke() {
        value.activity?.let {
            // The fifth page has an empty title and only a description.
            val screens = arrayOf(
                TutorialScreen(
                    R.drawable.tutorial_image_1, it.getString(R.string.tutorial_title_1), it.getString(R.string.tutorial_desc1)
                ),
                TutorialScreen(
                    R.drawable.tutorial_image_2, it.getString(R.string.tutorial_title_2), it.getString(R.string.tutorial_desc2)
                ),
                TutorialScreen(
                    R.drawable.tutorial_image_3, it.getString(R.string.tutorial_title_3), it.getString(R.string.tutorial_desc3)
                ),
                TutorialScreen(
                    R.drawable.tutorial_image_4, it.getString(R.string.tutorial_title_4), it.getString(R.string.tutorial_desc4)
                ),
                TutorialScreen(
                    R.drawable.tutorial_image_5, "", it.getString(R.string.tutorial_desc5)
                )
            )
            // Runs only while the fragment is attached; the pages travel as a Parcelable array
            // under "items".
            it.getNavController()
                .navigate(R.id.action_mainFragment_to_whatsAppTutorialFragment, bundleOf("items" to screens))
        }
    }
}
