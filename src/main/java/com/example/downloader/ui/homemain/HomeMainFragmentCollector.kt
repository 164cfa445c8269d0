/*
 * Routes values from several flows to one fragment, with id fixed per instance to pick the
 * handling. Ids 0 to 3 read the value as a Boolean and pass it to setAdVisible, which toggles the
 * native ad frame and its shadow or asks for pending downloads. Id 4 shows a download snackbar, id
 * 5 syncs the tab list into the fragment list, and any other id reads the list as positions to
 * delete. Both list paths change fragment.viewModel.fragments, which the fragment's addFragment,
 * showFragment and removeFragment also use.
 */
package com.example.downloader.ui.homemain

import android.util.Log
import app.extensions.hide
import app.extensions.visible
import com.example.downloader.DownloaderApp
import com.example.downloader.models.FileData
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.tabs.Tab
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.Observer

/**
 * Flow collector for [HomeMainFragment]; [id] selects which flow this instance handles.
 */
class HomeMainFragmentCollector(val fragment: HomeMainFragment, val id: Int): FlowCollector<Any?> {
    /**
     * Each branch casts the value directly, so a value of another type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                setAdVisible(value as Boolean)
            }
            1 -> {
                setAdVisible(value as Boolean)
            }
            2 -> {
                setAdVisible(value as Boolean)
            }
            3 -> {
                setAdVisible(value as Boolean)
            }
            4 -> {
                // A null or non-FileData value is dropped, and one that arrives while the fragment
                // is not resumed shows nothing.
                val m = (value as? FileData)
                if (m != null) {
                    if (fragment.isResumed) {
                        (fragment.activity as? MainActivity)?.showDownloadSnackbar(m)
                    }
                }
            }
            5 -> {
                syncFragments(value as List<Any?>)
            }
            else -> {
                syncFragments(value as List<Any?>)
            }
        }
    }

    fun syncFragments(value: List<Any?>) {
        when (id) {
            5 -> {
                Log.i("HomeMainFragment", "setListeners:all tabs ${value.size}")
                if (value.isNotEmpty()) {
                    if (fragment.viewModel.fragments.isNotEmpty()) {
                        // An index equal to the current list size means a new tab; any other index
                        // reuses the fragment in that slot. With 2 fragments and 3 tabs, indices 0
                        // and 1 get their tab updated and index 2 is added.
                        for ((index, item) in value.withIndex()) {
                            val tab = item as Tab
                            if (fragment.viewModel.fragments.size == index) {
                                Log.i("HomeMainFragment", "createFragmentList: adding new")
                                fragment.addFragment(tab)
                            } else {
                                val m = fragment.viewModel.fragments[index]
                                m.currentTab = tab
                                if (tab.isSelected) {
                                    Log.i(
                                        "HomeMainFragment",
                                        "createFragmentList: showing selected"
                                    )
                                    // The view model's current fragment is passed in as the one
                                    // being replaced.
                                    fragment.showFragment(m, fragment.viewModel.currentFragment)
                                }
                            }
                        }
                    } else {
                        Log.i("HomeMainFragment", "createFragmentList: adding all new")
                        for (x in value) {
                            fragment.addFragment(x as Tab)
                        }
                    }
                }
            }
            else -> {
                if (value.isNotEmpty()) {
                    Log.i("HomeMainFragment", "setListeners: delete with position ${value.size}")
                    Log.i(
                        "HomeMainFragment",
                        "setListeners: delete with position fragment list ${fragment.viewModel.fragments.size}"
                    )
                    // Highest position first, so that a removal shifts no position still to come.
                    for (x in value.sortedByDescending { (it as Number).toInt() }) {
                        // With 4 fragments and positions [1, 3], the loop removes 3 and then 1. A
                        // position equal to the list size is skipped.
                        val position = (x as Number).toInt()
                        if (position != fragment.viewModel.fragments.size) {
                            val t = fragment.viewModel.fragments[position]
                            fragment.removeFragment(t)
                            // removeFragment runs before removeAt, while the fragment is still in
                            // the list.
                            fragment.viewModel.fragments.removeAt(position)
                            Log.i(
                                "HomeMainFragment",
                                "setListeners: delete with position fragment list after delete ${fragment.viewModel.fragments.size}"
                            )
                        }
                    }
                    // After any removal the selection is cleared, and getAllTabsList reloads the
                    // stored tabs on the IO dispatcher.
                    fragment.viewModel.selectedTabs.value = ArrayList()
                    fragment.viewModel.getAllTabsList()
                }
            }
        }
    }

    fun setAdVisible(value: Boolean) {
        with(fragment) {
            // The label is needed because this inside with() refers to the fragment, which has its
            // own id.
            when (this@HomeMainFragmentCollector.id) {
                0 -> {
                    viewModel.getPendingDownloads(PendingDownloadsCallback(fragment))
                }
                1 -> {
                    if (value) {
                        activity?.let {
                            val app = it.application as DownloaderApp
                            // The observer is bound to viewLifecycleOwner, so LiveData drops it
                            // when the fragment's view is destroyed.
                            app.adManager.observe(viewLifecycleOwner, Observer(
                                NativeAdCallback(
                                    app, fragment, it
                                )
                            ))
                        }
                        binding?.adNativeFrame?.visible()
                    } else {
                        // A false value hides the frame and releases the app's held native ad.
                        binding?.adNativeFrame?.hide()
                        (activity?.application as? DownloaderApp)?.releaseNativeAd()
                    }
                }
                2 -> {
                    if (value) {
                        binding?.nativeAdShadow?.visible()
                    } else {
                        binding?.nativeAdShadow?.hide()
                    }
                }
                else -> {
                    // For id 3, true hides the frame and false changes nothing.
                    if (value) {
                        binding?.adNativeFrame?.hide()
                    }
                }
            }
        }
    }
}
