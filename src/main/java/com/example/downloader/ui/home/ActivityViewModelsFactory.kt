package com.example.downloader.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Returns the default ViewModelProvider.Factory of the fragment's hosting activity.  */
class ActivityViewModelsFactory(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * Uses the activity's default factory; requireActivity throws when the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
