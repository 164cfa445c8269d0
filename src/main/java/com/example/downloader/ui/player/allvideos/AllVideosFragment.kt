/*
 * Shows all stored videos in a two-tab pager, with a playlist page and a folders page, under a
 * toolbar that has a stats line and a list/grid toggle. onCreateView inflates and binds the layout
 * once and keeps that binding across view recreation, recording in bindingCreated whether it is
 * new. onViewCreated uses that flag, or the view model's refreshing state, to decide whether to
 * reload videos and rebuild the pager. An activity-scoped view model supplies the video list,
 * whose count and total size fill the stats line, and loading progress is forwarded to the first
 * page. Back presses from the system or the toolbar arrow pop the parent back stack, and onResume
 * asks MainActivity for storage permission when it is missing.
 */
package com.example.downloader.ui.player.allvideos

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.folders.FoldersFragment
import com.example.downloader.ui.player.playlist.PlayListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentAllVideosBinding
import app.extensions.formatFileSize
import app.extensions.getSelectedView
import app.extensions.hasStoragePermission
import app.extensions.hide
import app.extensions.setClickCallback
import app.extensions.show
import app.extensions.openPermissionDialog
import pager.AllVideosPagerAdapter
import pager.TabSelectedListener
import app.extensions.PrefsStore

@AndroidEntryPoint
class AllVideosFragment : Hilt_AllVideosFragment() {
    /**
     * Kept until onDestroy rather than onDestroyView, so a recreated view reuses the same inflated
     * layout.
     */
    private var binding: FragmentAllVideosBinding? = null
    /**
     * True only on the onCreateView call that inflated a new layout; onViewCreated reads it to
     * decide whether to set up the pager again.
     */
    private var bindingCreated: Boolean = false
    /**
     * Scoped to the activity, so the video list and refreshing flag outlive this fragment's view.
     */
    private val viewModelDelegate: AllVideosViewModel by activityViewModels()

    private val tabSelectedListener: TabLayout.OnTabSelectedListener = TabSelectedListener(this)

    /**
     * Enabled from creation; onStart registers it against viewLifecycleOwner, so the dispatcher
     * drops it when the view is destroyed.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Handed to MainActivity as pendingView while its permission dialog is open.
     */
    private val permissionsCallback: AllVideosPermissionCallback = AllVideosPermissionCallback(this)
    private var pagerAdapter: AllVideosPagerAdapter? = null
    /**
     * 0 is list layout and 1 is grid layout; toggling saves the value under "currentSelectedView".
     */
    private var viewType: Int = DEFAULT_VIEW_TYPE

    /**
     * Once onViewCreated builds the pages, index 0 is the PlayListFragment and index 1 the
     * FoldersFragment, and the casts elsewhere depend on that order; empty before then.
     */
    internal var fragments = listOf<Fragment>()

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates only when no binding is retained; otherwise the earlier layout root is returned
        // again.
        this.binding = if (binding == null) {
            val rootView = inflater.inflate(R.layout.fragment_all_videos, container, false)
            // Each lookup fails at once with the view's resource name if the layout lacks it,
            // before the binding is built.
            val adNativeFrame = rootView.findViewById<FrameLayout?>(R.id.adNativeFrame) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.adNativeFrame)))
            val allVideosStatsTextView = rootView.findViewById<TextView?>(R.id.allVideosStatsTextView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.allVideosStatsTextView)))
            val downloadedToolbarTitle = rootView.findViewById<TextView?>(R.id.downloaded_toolbar_title) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.downloaded_toolbar_title)))
            val imageViewBack = rootView.findViewById<ImageView?>(R.id.imageViewBack) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.imageViewBack)))
            val imageViewLayoutStyle = rootView.findViewById<ImageView?>(R.id.imageViewLayoutStyle) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.imageViewLayoutStyle)))
            val tabLayout = rootView.findViewById<TabLayout?>(R.id.tabLayout) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tabLayout)))
            val toolbar = rootView.findViewById<ConstraintLayout?>(R.id.toolbar) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.toolbar)))
            val toolbarShadowView = rootView.findViewById<View?>(R.id.toolbarShadowView) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.toolbarShadowView)))
            val viewPager = rootView.findViewById<ViewPager2?>(R.id.viewPager) ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewPager)))
            FragmentAllVideosBinding.bind(rootView).also {
                bindingCreated = true
            }
        } else {
            // Cleared so a reused binding does not trigger another pager setup in onViewCreated.
            bindingCreated = false
            binding
        }
        return this.binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.loadNativeAd()
        // The binding is released only here, when the fragment itself goes, so the next
        // onCreateView inflates afresh.
        binding = null
        Log.i("AllVideosFragment", "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener that onStart adds, because the retained tab layout outlives this
        // view.
        binding?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // When permission is missing, MainActivity holds permissionsCallback as pendingView
            // while the dialog is shown.
            if (!it.hasStoragePermission()) {
                it as MainActivity
                it.pendingView = permissionsCallback
                it.openPermissionDialog()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? ComponentActivity)?.let {
            it.onBackPressedDispatcher.addCallback( viewLifecycleOwner,backPressedCallback)
        }
        binding!!.tabLayout.addOnTabSelectedListener( tabSelectedListener)
    }

    override fun onViewCreated( view:  View, savedInstanceState: Bundle?) {
        Log.d("fragmentsRecreation", "onViewCreated: All Videos Fragment")
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            // Fills the ad frame whenever the activity publishes a loaded native ad, as long as a
            // binding still exists.
            mainActivity.nativeAds.observe(viewLifecycleOwner) {
                if (it != null && it.isLoaded)
                    binding?.let { binding -> it.populate( mainActivity,  R.layout.view_ad_native, binding.adNativeFrame) }
            }
        }
        binding!!.imageViewBack.setClickCallback {
            (activity as? ComponentActivity)?.let{
                // Going through the dispatcher means backPressedCallback pops the parent back
                // stack, just as a system back press does.
                it.onBackPressedDispatcher.onBackPressed()
            }
        }
        binding!!.imageViewLayoutStyle.setClickCallback({
            try {
                // With viewType 0, a tap shows the grid icon and sets 1; the next tap shows the
                // list icon and sets 0. The new value is then saved and pushed to both pages.
                if (viewType == 0) {
                    binding!!.imageViewLayoutStyle.setImageResource(R.drawable.ic_grid_style)
                    viewType = 1
                }
                else {
                    binding!!.imageViewLayoutStyle.setImageResource(R.drawable.ic_list_style)
                    viewType = 0
                }
                val preferenceManager = PrefsStore.getInstance( binding!!.root.context)
                preferenceManager.putInt(viewType, "currentSelectedView")
                (fragments[0] as PlayListFragment).setLayoutMode(viewType)
                (fragments[1] as FoldersFragment).setLayoutMode(viewType)

            }
            catch (e: Exception) {
                // An exception from a page lookup or cast is only printed; by then viewType and
                // the preference have already changed.
                e.printStackTrace()
            }
        })
        val viewModel = getViewModel()
        // For example, videos of 1, 2 and 3 MB give the count "3" and a 6 MB total formatted by
        // formatFileSize. An empty list hides the stats and the layout toggle, and a null list is
        // ignored.
        viewModel.allVideosStore.observe(viewLifecycleOwner) { videos ->
            videos?.let {
                if (it.isNotEmpty()) {
                    binding!!.allVideosStatsTextView.show()
                    binding!!.imageViewLayoutStyle.show()
                    var videosTotalSize: Long = 0
                    it.forEach {
                        videosTotalSize += it.size
                    }
                    binding!!.allVideosStatsTextView.text = getString(R.string.all_videos_stats, it.size.toString(), videosTotalSize.formatFileSize())
                } else {
                    binding!!.allVideosStatsTextView.hide()
                    binding!!.imageViewLayoutStyle.hide()
                }
            }
        }
        // Set the views up again only when the binding was newly created or the list is refreshing
        if (bindingCreated || viewModel.refreshing) {
            // Restores the saved layout choice and shows the matching icon: list for 0, grid
            // otherwise.
            viewType = binding!!.root.context.getSelectedView()
            binding!!.imageViewLayoutStyle.setImageResource(
                if (viewType == 0)  R.drawable.ic_list_style
                else  R.drawable.ic_grid_style
            )
            if (activity != null) {
                if (activity!!.hasStoragePermission()) {
                    // The callback reports loading state, and true or false switches the playlist
                    // page's loading indicator on or off.
                    viewModel.getAllVideosFromStorage {
                        try {
                            if (it)
                                (fragments[0] as PlayListFragment).setLoading(true)
                            else
                                (fragments[0] as PlayListFragment).setLoading(false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
            // Fresh page instances on each setup, replacing the list that the casts rely on.
            fragments = listOf(PlayListFragment(), FoldersFragment())
            pagerAdapter = AllVideosPagerAdapter(this, fragments)
            binding!!.viewPager.adapter = pagerAdapter
            // Stops the pager from saving its own instance state.
            binding!!.viewPager.isSaveEnabled = false
            // Hook up the TabLayout with the ViewPager
            TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
                tab.text = if (position == 0) getString(R.string.playlist) else getString(R.string.folders)
            }.attach()
        }
    }

    /**
     * Returns the activity-scoped model, shared with other fragments of the same activity.
     */
    fun getViewModel(): AllVideosViewModel {
        return this.viewModelDelegate
    }
    /**
     * Callable form of the loading handler that holds the fragment so it can reach its playlist
     * page; it does the same as the lambda passed to getAllVideosFromStorage.
     */
    internal class PermissionsSuccess(
        private val fragment: AllVideosFragment
    ) : Function1<Boolean, Unit> {
        /**
         * true turns on the first page's loading indicator and false turns it off; failures, such
         * as a missing page, are only printed.
         */
        override fun invoke(loading: Boolean) {
            try {
                if (loading)
                    (fragment.fragments[0] as PlayListFragment).setLoading(true)
                else
                    (fragment.fragments[0] as PlayListFragment).setLoading(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
