/*
 * Returns the fragment it was constructed with, each time it is invoked.
 */
package com.example.downloader.ui.home

import androidx.fragment.app.Fragment

class ViewModelsOwnerProducer(private val fragment: Fragment):
     () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
