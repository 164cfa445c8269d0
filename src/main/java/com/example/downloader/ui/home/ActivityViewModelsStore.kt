package com.example.downloader.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Returns the ViewModelStore of the fragment's hosting activity.  */
class ActivityViewModelsStore(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Throws if the fragment is not attached, since requireActivity is used.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
