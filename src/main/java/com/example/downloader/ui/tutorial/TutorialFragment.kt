/*
 * Shows a paged tutorial built from the navigation argument's items in a ViewPager2 with dot tabs,
 * tinting the system bars while visible and restoring white bars once the view is destroyed. A
 * page-change callback records the current page and relabels the next button, and that label then
 * decides whether a press advances or finishes. Finishing may first show an interstitial ad
 * through InterAdCallback when the conditions hold; otherwise it goes back through the activity's
 * back dispatcher, which the registered back callback turns into navigateUp. Pause and resume
 * reach the ad callback only while adEnabled is true.
 */
package com.example.downloader.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import com.google.android.material.tabs.TabLayoutMediator
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentTutorialBinding
import app.extensions.StatusPaths
import app.extensions.isOnline
import app.extensions.setNoOverlapClickListener
import app.extensions.isSubscribed
import app.extensions.setFullscreen
import app.ui.InterAdCallback
import app.tutorial.TutorialArgs
import com.example.downloader.ui.whatsapp.tutorial.TutorialPagerAdapter
import app.extensions.setLightBarsForNav
import app.extensions.setLightBarsForStatus
import app.extensions.setNavBarColor
import app.extensions.setStatusBarColor

class TutorialFragment : Fragment() {
    private var binding: FragmentTutorialBinding? = null
    private val navArgs: TutorialArgs by navArgs()
    var interAdCallback: InterAdCallback? = null
    var adPaused = false
    private var isResumed = true
    /**
     * Index of the selected page, starting at INITIAL_INDEX (0); the next button adds one to it to
     * pick the following page.
     */
    private var currentPage = INITIAL_INDEX

    var adEnabled = false

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            // Skip the relabel if the view binding has already been cleared.
            val binding = this@TutorialFragment.binding ?: return

            // With three items, position 2 shows finish and positions 0 and 1 show next; the click
            // handler compares this label, so it acts as the advance-or-finish state.
            binding.buttonNext.text = if (position == navArgs.items.size - 1)
                getString(R.string.finish) else getString(R.string.next)
        }
    }

    /**
     * Enabled from construction, so while registered it consumes every back press and navigates up
     * instead of the default handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leave the tutorial
            findNavController().navigateUp()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentTutorialBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregister while the binding still exists so the pager stops calling into this
        // fragment's view.
        binding!!.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        // Change status bar color back after exiting tutorial
        activity?.run {
            setLightBarsForStatus(true)
            setLightBarsForNav(true)
            setStatusBarColor(R.color.white)
            setNavBarColor(R.color.white)
        }
        (activity as? MainActivity)?.loadNativeAd()
        // Cleared so the destroyed view tree is not held; the page callback and ad observer check
        // for null.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        activity?.run {
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        if (adEnabled) {
            interAdCallback?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Resume the ad only if it has not been marked paused through adPaused.
        if (adEnabled && !adPaused) {
            interAdCallback?.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Change status bar color on Tutorial
        activity?.run {
            setLightBarsForStatus(false)
            setLightBarsForNav(false)
            setNavBarColor(R.color.tutorial_bg_whatsapp)
            setStatusBarColor(R.color.tutorial_bg_whatsapp)
        }

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.nativeAds.observe(viewLifecycleOwner) { nativeAd ->
                if (nativeAd?.isLoaded == true) {
                    // Leave the observer early if the ad frame is no longer available.
                    val adContainer = binding?.adNativeTutorialFrame ?: return@observe
                    nativeAd.populate(
                        mainActivity,
                        R.layout.view_ad_native_small,
                        adContainer
                    )
                }
            }
        }

        val adapter = TutorialPagerAdapter(navArgs.items.toList())
        with(binding!!) {
            viewPager.adapter = adapter
            // The empty configuration leaves tabs without text, giving one dot per page.
            TabLayoutMediator(dotsIndicator, viewPager) { tab, position -> }.attach()

            dotsIndicator.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    root.context,
                    R.color.tutorial_dots_selected_color
                )
            )

            viewPager.registerOnPageChangeCallback(onPageChangeCallback)

            ivClose.setNoOverlapClickListener {
                closeTutorial()
            }

            buttonNext.setNoOverlapClickListener {
                // Compares against the localized next string, so any other label counts as
                // finishing.
                if (buttonNext.text == getString(R.string.next)) {
                    // From page 1 this moves to page 2; it only runs when the label says next, so
                    // the last page is never exceeded.
                    viewPager.currentItem = currentPage + 1
                } else if (Utils.isInterAdTutorialShow() &&
                    activity?.isSubscribed() != true &&
                    activity?.isOnline() != false
                ) {
                    // Without a stored interstitial the tutorial simply closes.
                    val interAdPair = StatusPaths.interAdPreview ?: return@setNoOverlapClickListener run {
                        closeTutorial()
                    }
                    if (!interAdPair.isLoaded) {
                        closeTutorial()
                    } else {
                        (activity as? MainActivity)?.setAdLoadingVisible(true)
                        activity?.setFullscreen(true)
                        // Built from this fragment, the loaded ad and 0, then resumed at once;
                        // kept in the field so onPause and onResume forward lifecycle changes to
                        // it.
                        interAdCallback = InterAdCallback(this@TutorialFragment, interAdPair, 0).also { callback ->
                            callback.onResume()
                        }
                    }
                } else {
                    closeTutorial()
                }
            }
        }
    }

    fun closeTutorial() {
        // Goes through the dispatcher so the registered back callback handles it and navigates up.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
