/*
 * Hosts the home and downloads pages in a ViewPager that changes page only through the bottom
 * navigation. On first launch it redirects to the language screen with fromSplash set, and after
 * two seconds it switches to the downloads tab whenever the stored file count exceeds five. The
 * tab selector lambdas in the companion let other code change tabs through the same navigation
 * listener, and selectTab can show the rate-us sheet once before switching pages.
 */
package com.example.downloader.ui.mainfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentMainBinding
import com.example.downloader.dialogs.RateUsBottomSheet
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import app.bookmark.db.FileDataDao
import app.extensions.StatusPaths.adDisplaying
import app.extensions.StatusPaths.rateShown
import app.extensions.getNavController
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pager.MainPagerAdapter
import app.extensions.PrefsStore

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {


    companion object {
        /**
         * Both are assigned in onViewCreated and select a bottom navigation item, so the item
         * listener and selectTab run exactly as for a tap; they read binding, which onDestroy sets
         * to null.
         */
        var homeTabSelector: (() -> Unit)? = null
        var downloadsTabSelector: (() -> Unit)? = null

    }

    val downloadsTabId = R.id.downloadsFragment

    /**
     * Set in onCreateView and cleared only in onDestroy, not in onDestroyView.
     */
    var binding: FragmentMainBinding? = null

    @Inject
    lateinit var fileDao: FileDataDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("MMainFragment", "onCreate: ")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The theme is set before inflating so the inflated views pick it up.
        activity?.setTheme(R.style.Theme_Downloader)
        return FragmentMainBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("MMainFragment", "onDestroy: ")
        binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("MMainFragment", "onDestroyView: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity?.let {
            // The flag defaults to true, so a fresh install opens the language screen;
            // LanguageFragment sets it to false, making this redirect happen once.
            if (PrefsStore.getPrefs(it).getBoolean("is_first_time", true)) {
                val nav = it.getNavController()
                nav.navigate(
                    R.id.action_mainFragment_to_languageFragment,
                    bundleOf("fromSplash" to true)
                )
            }
        }

        binding!!.viewPager.apply {
            adapter = MainPagerAdapter(this@MainFragment)
            // Swiping is disabled, so the page changes only through selectTab.
            isUserInputEnabled = false
        }


        // Collection runs until the view lifecycle ends, so every emission with a count above
        // five, such as 6, selects Downloads and calls selectTab(1); counts from 0 to 5 leave the
        // tab as it is.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(2_000)

            fileDao.countFileData().collect {
                if (it > 5)
                    binding!!.bottomNavigationView.selectedItemId = R.id.downloadsFragment
            }
        }

        // Home maps to page 0 and Downloads to page 1; returning true marks the item as selected,
        // while any other item returns false and leaves the selection unchanged.
        binding!!.bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.homeMainFragment -> {
                    selectTab(0)
                    true
                }

                R.id.downloadsFragment -> {
                    selectTab(1)
                    true
                }

                else -> false
            }
        }
        homeTabSelector = {
            binding!!.bottomNavigationView.selectedItemId = R.id.homeMainFragment
        }
        downloadsTabSelector = {
            binding!!.bottomNavigationView.selectedItemId = R.id.downloadsFragment
        }
        // Reselecting the current tab does nothing
        binding!!.bottomNavigationView.setOnItemReselectedListener { }


    }

    /**
     * The rate-us sheet is shown only when adDisplaying is true, "is_rated" is false and
     * "rate_show_time" is still 0. Storing the current time makes that value nonzero, so the sheet
     * appears at most once, whether or not the user rates.
     */
    fun selectTab(index: Int) {

        activity?.let {
            val prefs = PrefsStore.getPrefs(it)
            val isRated = prefs.getBoolean("is_rated", false)

            val rateShowTime = prefs.sharedPreferences.getLong("rate_show_time", 0L)

            if (adDisplaying && !isRated && rateShowTime == 0L) {
                val bottomSheet = RateUsBottomSheet()
                if (!bottomSheet.isAdded) {
                    val manager = it.supportFragmentManager.beginTransaction()
                    // The dialog exists once the sheet is added; the sheet's own dismiss handling still runs.
                    manager.runOnCommit {
                        bottomSheet.dialog?.setOnDismissListener { dialog ->
                            rateShown = true
                            bottomSheet.onDismiss(dialog)
                        }
                    }
                    val currentTime = System.currentTimeMillis()
                    prefs.sharedPreferences.edit().putLong("rate_show_time", currentTime).apply()

                    bottomSheet.show(
                        manager,
                        "RateUsBottomSheet"
                    )
                }

            }
        }

        // Switches pages without the scroll animation, even when the rate sheet is being shown.
        binding!!.viewPager.setCurrentItem(index, false)
    }
}
