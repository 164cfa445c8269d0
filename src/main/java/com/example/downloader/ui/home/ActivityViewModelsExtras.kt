package com.example.downloader.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Returns the default creation extras of the fragment's hosting activity.  */
class ActivityViewModelsExtras(private val fragment: Fragment) :
    () -> CreationExtras {
    /**
     * Uses the activity's extras, so scoped view models share the activity's state; fails when
     * detached.
     */
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
