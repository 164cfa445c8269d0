/*
 * Shows a swipeable full-screen pager over the statuses held in the view model. The visible page
 * is kept in viewModel.position, so the title, the download or delete button, share and repost all
 * act on currentStatus. On first view the list is filled from the companion statusList, and the
 * starting page comes from the navigation arguments. Downloads go through the view model, and a
 * downloadedIndex collector refreshes the button. For saved statuses the same button opens a
 * delete sheet, whose result passes the intent-sender launcher and DeleteResultCallback to the
 * view model's delete. Bar colors are darkened in onViewCreated and restored in onDestroy.
 */
package com.example.downloader.ui.whatsapp.viewstatus

import adapters.DownloadSource
import app.ui.InterAdCallback
import app.ui.updates.ViewUpdateTask
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import ui.whatsapp.viewstatus.ViewStatusFragmentArgs
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.whatsapp.status.StatusViewModel
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentViewStatusBinding
import com.example.downloader.dialogs.DeleteBottomSheet
import app.extensions.setLightNavigationBar
import app.extensions.setLightStatusBar
import app.extensions.setNavigationBarColor
import app.extensions.setStatusBarColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.extensions.StatusPaths
import app.extensions.getNavController
import app.extensions.setClickCallback
import app.extensions.showSnackBar

@AndroidEntryPoint
class ViewStatusFragment : Hilt_ViewStatusFragment() {
    private var adController: InterAdCallback? = null

    private val viewModel: StatusViewModel by viewModels()
    private val navArgs: ViewStatusFragmentArgs by navArgs()
    /**
     * Public so DeleteResultCallback can reach the root view. It is set in onCreateView and
     * cleared only in onDestroy, so every non-null assertion here relies on that window.
     */
    var binding: FragmentViewStatusBinding? = null
    private var pagerAdapter: DownloadSource? = null
    /**
     * Read only in onResume: while true, resuming does not restart the ad.
     */
    private var adPaused = false
    /**
     * Gates both the ad pause in onPause and the restart in onResume; while false, adController is
     * never touched.
     */
    private var adEnabled = false
    /**
     * True between onResume and onPause.
     */
    private var resumed = true

    /**
     * Stays IMAGE until onViewCreated copies the navigation argument. SAVED turns the download
     * button into a delete button and stops updateViewState from changing it.
     */
    private var statusType: StatusType = StatusType.IMAGE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? MainActivity)?.snackbar?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false; the container attaches the returned root.
        binding =
            FragmentViewStatusBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        if (adEnabled) {
            adController?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (adEnabled && !adPaused) {
            adController?.start2()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start and unregistered in onDestroyView.
        binding!!.viewPager.registerOnPageChangeCallback(pageCallback)
        // Bound to viewLifecycleOwner, so the back callback is removed together with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.viewPager.unregisterOnPageChangeCallback(pageCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.apply {
            setStatusBarColor(R.color.black2)
            setNavigationBarColor(R.color.black2)
            setLightStatusBar(false)
            setLightNavigationBar(false)
        }

        statusType = navArgs.statusType
        // updateViewState returns early for SAVED, so this delete icon and text are never
        // overwritten.
        if (statusType == StatusType.SAVED) {
            binding!!.imageViewDownload.setImageResource(R.drawable.ic_delete_wa)
            binding!!.textViewDownload.text = getString(R.string.delete)
        }

        // Copy the shared companion list into the view model's list that backs the pager; skip
        // this when there is nothing to copy or the view model already holds the list.
        if (statusList.isNotEmpty() && viewModel.getStatuses().value.isEmpty()) {
            viewModel.getStatuses().value.addAll(statusList.toList())
        }
        // Only a position of 0 is replaced by the navigation index. A position the view model
        // already holds, such as 3 after a rotation, is kept.
        if (viewModel.position == 0) {
            viewModel.position = navArgs.currentIndex
        }
        Log.i("ViewStatusFragment", "showNativeAd: ")

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.nativeAds.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.isLoaded) binding?.adNativeFrame?.let { it1 ->
                        it.populate(mainActivity, R.layout.view_ad_native_small, it1)
                    }
                }
            }
        }
        // currentStatus indexes the list by position, so this call requires the list to be filled
        // and the position to be set first.
        updateViewState()

        // The adapter is built over the view model's list.
        pagerAdapter = DownloadSource(this, viewModel.getStatuses().value)
        binding!!.viewPager.adapter = pagerAdapter
        // Jumps straight to the stored page, without a scroll animation.
        binding!!.viewPager.setCurrentItem(viewModel.position, false)

        binding!!.imageViewBack.setClickCallback {
            // Goes through the dispatcher, so backCallback and navigateBack's ad guard apply here
            // too.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding!!.buttonDownload.setOnClickListener { buttonDownload() }
        binding!!.buttonShare.setOnClickListener { buttonShare() }
        binding!!.buttonRepost.setClickCallback {
            // Sends the current status URI to the WhatsApp package only if that package has a
            // launch intent; otherwise a snackbar is shown. Any exception is only logged.
            try {
                activity?.let { activity ->
                    val whatsappIntent = Intent(Intent.ACTION_SEND)
                    whatsappIntent.type = "file/*"
                    whatsappIntent.setPackage("com.whatsapp")
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(currentStatus.uri))
                    if (activity.packageManager.getLaunchIntentForPackage("com.whatsapp") != null) activity.startActivity(
                        whatsappIntent
                    )
                    else showSnackBar(binding!!.root, activity.getString(R.string.whatsapp_not_installed))
                }
            } catch (e: Exception) {
                Log.e("ViewStatusFragment", "setClickListeners: buttonRepost ", e)
            }
        }
        // Runs in the fragment's lifecycleScope rather than the view's, so binding is checked
        // before each view update.
        lifecycleScope.launch {
            viewModel.downloadedIndex.collect {
                if (binding != null) updateViewState()
                // A save is confirmed, and the list the viewer came from marks it saved ("update").
                if (binding != null) ViewUpdateTask(this@ViewStatusFragment, 12).showSelectedIcon(it)
            }
        }

        // Fires when a result is set under "DeleteDialog", the same tag buttonDownload shows the
        // sheet with. The bundle is ignored and the current status is deleted.
        parentFragmentManager.setFragmentResultListener("DeleteDialog", viewLifecycleOwner) { _, _ ->
            viewModel.deleteStatus(currentStatus, deleteIntentLauncher, DeleteResultCallback(this))
        }
    }

    /**
     * Read on every access, so it follows page changes. It throws if the position falls outside
     * the list.
     */
    private val currentStatus: Status
        get() {
            return viewModel.getStatuses().value[viewModel.position]
        }

    private fun buttonShare() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // A generic type and a chooser with no title let the user pick any target app.
        shareIntent.type = "*/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(currentStatus.uri))
        startActivity(Intent.createChooser(shareIntent, null))
    }

    private fun buttonDownload() {
        // While the activity's ad-loading overlay is visible, the tap is ignored.
        if (MainActivity.adLoadingVisible) return
        val status = currentStatus
        // Saved statuses can only be deleted; the others get downloaded
        if (statusType == StatusType.SAVED) {
            DeleteBottomSheet().show(parentFragmentManager, "DeleteDialog")
        } else {
            viewModel.downloadStatus(status)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created. Only
     * RESULT_OK is handled; any other result does nothing.
     */
    private val deleteIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.onStatusDeleted(currentStatus)
                StatusPaths.counter = 2
                // The removal runs back on the main thread after the IO-side bookkeeping.
                withContext(Dispatchers.Main) {
                    viewModel.removeStatusAt(currentStatus, viewModel.position)
                }
            }
        }
    }

    /**
     * Every selected page writes its index back to the view model, so currentStatus and the stored
     * position follow swipes. For example, swiping to page 3 sets position 3 and retitles the
     * screen.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.position = position
            updateViewState()
        }
    }
    /**
     * Enabled from the start, it consumes every back press while registered and leaves the
     * decision to navigateBack.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    fun navigateBack() {
        // The back press has already been consumed by backCallback, so while the ad overlay is
        // visible it is swallowed.
        if (MainActivity.adLoadingVisible) return
        activity?.getNavController()?.navigateUp()
    }

    /**
     * Restores light bars and asks the activity to load a native ad again, then drops the adapter
     * and binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.apply {
            setStatusBarColor(R.color.white)
            setNavigationBarColor(R.color.white)
            setLightStatusBar(true)
            setLightNavigationBar(true)
        }
        (activity as? MainActivity)?.loadNativeAd()


        pagerAdapter = null
        binding = null
    }


    /**
     * Called after a status item is deleted from the repository.
     *
     * If no items remain, it dispatches a back press to leave the screen. Otherwise, it removes
     * the deleted item from the ViewPager adapter and updates the UI.
     */
    fun onDeleteCompleted() {
        val list = viewModel.getStatuses().value
        val index = viewModel.position

        // Reached after the list has shrunk. If the last item was removed, the position equals the
        // new size (for example size 2, position 2) and steps back to 1. Deleting the only item
        // takes the position from 0 to -1.
        if (viewModel.position == list.size) {
            viewModel.position--
        }

        Log.i("ViewStatusFragment", "onDeleteCompleted: ${viewModel.position}")

        if (viewModel.position < 0) {
            // An empty list leaves the screen through the dispatcher, so navigateBack handles it.
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            Log.i("ViewStatusFragment", "onDeleteCompleted: $index")
            // Uses the index captured before the decrement, because that is where the item was
            // removed.
            pagerAdapter?.notifyItemRemoved(index)
            updateViewState()
        }
    }

    /**
     * Updates the UI to reflect the currently displayed status.
     *
     * This method updates the icon on the download button (e.g., to indicate if a status is already
     * downloaded) and the text label. If the view is in `StatusType.SAVED` mode, these elements
     * are not modified.
     */
    private fun updateViewState() {
        val status = currentStatus
        // The title is updated even in SAVED mode; only the button is left alone.
        binding!!.textViewTitle.text = status.name
        if (statusType == StatusType.SAVED) return
        when {
            // A downloaded status shows the check icon and saved text; every other status shows
            // the download icon.
            status.isDownloaded -> {
                binding!!.imageViewDownload.setImageResource(R.drawable.ic_check_wa)
                binding!!.textViewDownload.text = getString(R.string.saved)
            }

            else -> {
                binding!!.imageViewDownload.setImageResource(R.drawable.ic_download_wa_inner)
                binding!!.textViewDownload.text = getString(R.string.download)
            }
        }
    }

    companion object {
        /**
         * Shared across instances and read only when the view model's list is still empty. Its
         * elements are copied in, so later changes to this list do not reach the pager.
         */
        var statusList: ArrayList<Status> = arrayListOf()
        val reloadFlow = MutableStateFlow(0L)
    }
}
