/*
 * Shows the image files from StatusPaths.statusFiles in a swipeable ViewPager2, with the system
 * bars darkened and hidden while it is open. onViewCreated reads the position argument against
 * statusFiles, keeps only image entries in downloadedFiles and moves that position into the
 * filtered list. From then on, currentPosition indexes downloadedFiles: the page-change callback
 * updates it, and the title and share button read from it. Bar colours set in onCreate are reset
 * in onDestroy, and the page callback is registered in onStart and unregistered in onDestroyView.
 */
package com.example.downloader.ui.imageview

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import navigation.ImageViewFragmentArgs
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentImageViewBinding
import app.extensions.setLightStatusBar
import app.extensions.hideSystemBars
import app.extensions.setNavigationBarColor
import app.extensions.setNavigationBarVisible
import app.extensions.setStatusBarColor
import app.extensions.setStatusBarVisible
import app.extensions.setSystemBarColors
import app.extensions.showSystemBars
import app.extensions.StatusPaths
import app.extensions.getFileUri
import app.extensions.getNavController
import app.extensions.hide
import app.extensions.isImageFile
import app.extensions.setClickCallback
import app.extensions.shareFile
import app.ui.adapters.MultiTypeAdapter
import callbacks.ActionCallback
import app.ui.InterAdCallback

class ImageViewFragment : Fragment()  {
    private var binding: FragmentImageViewBinding? = null

    private var adRefresher: InterAdCallback? = null
    private var adHidden: Boolean = false
    private var hasAdRefresher = false
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Holds the argument's statusFiles index only briefly inside onViewCreated; after that it is
     * always an index into downloadedFiles.
     */
    private var currentPosition: Int = INITIAL_INDEX
    /**
     * Starts true, and onViewCreated calls toggleToolbar at once, so the viewer opens with the
     * toolbar and system bars hidden.
     */
    private var toolbarVisible: Boolean = true
    private val args: ImageViewFragmentArgs  by navArgs()
    private var downloadedFiles: ArrayList<FileDownloaded> = arrayListOf()
    private var isResumed: Boolean = true

    /**
     * Back presses go to navigateBack, which does nothing while MainActivity.adLoadingVisible is
     * set.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
            updateTitle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives both bars the player background colour with light status-bar icons turned off;
        // onDestroy shows the bars again and sets both to white.
        activity?.let { activity ->
            activity.setStatusBarColor(R.color.player_controls_background)
            activity.setNavigationBarColor(R.color.player_controls_background)
            activity.setStatusBarVisible(false)
            activity.setNavigationBarVisible(false)
            activity.window.setLightStatusBar(false)
        }


        (activity as? MainActivity)?.snackbar?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_image_view, container, false)
        binding = FragmentImageViewBinding.bind(root)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { activity ->
            activity.showSystemBars()
            activity.setSystemBarColors(R.color.white, R.color.white, true)
        }
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is still set here because onDestroy, which clears it, runs after
        // onDestroyView.
        binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        if (hasAdRefresher) adRefresher?.pause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The refresher is restarted only when hasAdRefresher is true and adHidden is false;
        // onPause pauses it whenever hasAdRefresher is true.
        if (hasAdRefresher && !adHidden) adRefresher?.start2()
    }

    override fun onStart() {
        super.onStart()
        // Added with this fragment as lifecycle owner, so the dispatcher drops the callback when
        // the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toggleToolbar()

        // Zeroes the padding and consumes the insets, so no child view receives them and the image
        // fills the whole window under the hidden bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.imageViewParentLayout) { v, _ ->
            v.updatePadding(left = 0, top = 0, right = 0, bottom = 0)
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        // With no status files there is nothing to show, so the activity finishes and relaunches
        // itself with its own intent.
        if (StatusPaths.statusFiles.isEmpty()) {
            activity?.run {
                finish()
                startActivity(intent)
            }
        }else{
            Log.i("ImageViewFragment", "showNativeAd: ")
            (activity as? MainActivity)?.let { mainActivity ->
                mainActivity.nativeAds.observe(viewLifecycleOwner) { nativeAd ->
                    if (nativeAd != null && nativeAd.isLoaded) {
                        // Fills adNativeFrame with the small native layout only when a non-null,
                        // loaded ad is emitted while the view is alive.
                        binding?.let { nativeFragmentBinding ->
                            nativeAd.populate(
                                mainActivity,
                                R.layout.view_ad_native_small,
                                nativeFragmentBinding.adNativeFrame
                            )
                        }
                    }
                }
            }
            currentPosition = args.position

            val fileDownloaded = StatusPaths.statusFiles[currentPosition]
            // Example: statusFiles [video, imgA, imgB] with position 2 gives fileDownloaded imgB,
            // downloadedFiles [imgA, imgB] and a final currentPosition of 1.
            downloadedFiles = StatusPaths.statusFiles.filter { isImageFile(it.title) } as ArrayList<FileDownloaded>
            // Index in the filtered list, not in statusFiles; falls back to the first page when the
            // chosen entry fails isImageFile.
            currentPosition = downloadedFiles.indexOf(fileDownloaded).coerceAtLeast(INITIAL_INDEX)

            // The adapter's callback toggles the toolbar and system bars together.
            adapter = MultiTypeAdapter(downloadedFiles, ActionCallback {
                toggleToolbar()
            })

            binding!!.viewPager.let { viewPager ->
                viewPager.adapter = adapter
                // Passing false jumps straight to the page without a smooth-scroll animation.
                viewPager.setCurrentItem(currentPosition, false)
            }
            updateTitle()
            setClickListeners()
        }


    }

    private fun setClickListeners() {
        binding!!.imageViewBack.setClickCallback {
            // Going through the dispatcher sends the tap to backPressedCallback, so the toolbar
            // arrow follows the same ad-loading check as the system back button.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding!!.imageViewShare.setClickCallback {
            try {
                // The path is filePath followed directly by title, so filePath must already end
                // with a separator. Any failure, including an empty list, is logged and nothing is
                // shared.
                val fileUri = downloadedFiles[currentPosition].filePath + downloadedFiles[currentPosition].title
                activity?.run {
                    shareFile(this,getFileUri(this,fileUri))
                }
            } catch (e: Exception) {
                Log.e("ImageViewFragment", "setClickListeners: ",e )            }
        }
    }

    private fun updateTitle() {
        binding!!.run {
            try {
                // The catch also covers an empty downloadedFiles, where index 0 does not exist;
                // the old title then stays.
                textViewTitle.text = downloadedFiles[currentPosition].title
            } catch (e: Exception) {
                Log.e("ImageViewFragment", "updateViews: ", e)
            }
        }
    }

    private fun navigateBack() {
        if (!MainActivity.adLoadingVisible)
            activity?.let { getNavController(it)?.navigateUp() }
    }

    private fun toggleToolbar() {
        if (toolbarVisible) {
            activity?.hideSystemBars()
            hide(binding!!.toolbar)
        } else {
            activity?.showSystemBars()
            binding!!.toolbar.visibility = View.VISIBLE
        }
        // The flag is flipped after each change, so every call switches between the hidden and
        // shown states.
        toolbarVisible = !toolbarVisible
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

}
