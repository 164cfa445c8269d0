/*
 * Lists the downloaded files of one category, taken from the navigation args, and lets the user
 * open, share, rename, delete, multi-select or move videos to a private folder. DownloadsViewModel
 * loads the files once storage permission is held, and its categoryFiles flow feeds the adapter.
 * Selection changes go from the adapter through onListChanged into the view model's files flow,
 * which switches the toolbar between the more menu and the selection views. Per-file sheets store
 * selectedFile before they are shown, and their results come back through the fragment result
 * listeners registered in onViewCreated. Moving files to private can first open the pin screen and
 * can show an interstitial, depending on a remote config value.
 */
package com.example.downloader.ui.downloads.downloaded

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.ui.InterAdCallback
import app.downloads.callbacks.DownloadItemListener
import com.example.downloader.adapters.Menu
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.example.downloader.utils.Utils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentDownloadedBinding
import dagger.hilt.android.AndroidEntryPoint
import downloaded.DownloadedAdapter
import downloaded.DownloadedFragmentArgs
import downloaded.PopupMenuItemListener
import downloaded.SelectionObserver
import app.extensions.StatusPaths
import app.extensions.createFilePopupMenu
import app.extensions.getNavController
import app.extensions.hasStoragePermission
import app.extensions.hide
import app.extensions.hideKeyboard
import app.extensions.isImageFile
import app.extensions.isOnline
import app.extensions.isAudioFile
import app.extensions.logFirebaseEvent
import app.extensions.openFile
import app.extensions.setOnDebouncedClickListener
import app.extensions.show
import app.extensions.showSnackBarAboveAd
import app.adapters.FragmentActionHandler
import app.extensions.getFileUri
import app.extensions.shareFile
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.RenameBottomSheet
import util.ViewFinder.isAdFree
import util.ViewFinder.setInterstitialShowing
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.listeners.LoadingController
import app.ui.adapters.MenuAdapter
import app.extensions.PrefsStore

@AndroidEntryPoint
class DownloadedFragment : Hilt_DownloadedFragment(), DownloadItemListener {

    /**
     * Set in onCreateView and cleared in onDestroy, so the non-null assertions below only hold
     * while the view exists.
     */
    @JvmField var binding: FragmentDownloadedBinding? = null
    lateinit var adapter: DownloadedAdapter
    val viewModel: DownloadsViewModel by viewModels()
    val loader by lazy { LoadingController() }
    /**
     * Holds the files chosen for the private folder while the pin screen is open instead.
     */
    var pendingList: List<FileDownloaded> = emptyList()
    val fragmentArgs by navArgs<DownloadedFragmentArgs>()
    var currentCategory: String? = null
    private var interAdController: InterAdCallback? = null
    private var isInterShowing = false
    /**
     * Together with isInterShowing, decides in onResume whether the interstitial controller is
     * restarted.
     */
    private var isInterCallbackReceived = false
    /**
     * The categoryFiles collection, cancelled in onDestroy.
     */
    private var job: Job? = null
    private var isFragmentVisible = true
    /**
     * Read by the result listeners for the rename and delete sheets, and cleared in onDetach.
     */
    var selectedFile: FileDownloaded? = null
    private var fileIndex: Int = 0

    /**
     * Repeats the load done in onViewCreated, but only while an activity is attached and storage
     * permission is held.
     */
    private val onPermissionGranted: () -> Unit = {
        activity?.let {
            if (hasStoragePermission(requireActivity())) {
                viewModel.category = fragmentArgs.selectedCategory
                viewModel.getDownloadedFiles()
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        binding = FragmentDownloadedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Back clears a non-empty selection first. Otherwise the callback disables itself and
     * dispatches back again, so the next handler or the default action runs instead of this one.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (adapter.selectedItems.isNotEmpty()) adapter.clearSelection()
            else {
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
        // Stops the categoryFiles collection. The later binding = null prevents any further
        // collection from reaching a cleared view.
        job?.cancel()
        (activity as? MainActivity)?.loadNativeAd()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        selectedFile = null
    }

    override fun onPause() {
        super.onPause()
        isFragmentVisible = false
        // Pauses a running interstitial controller while the fragment is not visible.
        if (isInterShowing) interAdController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        val act = activity
        // Without storage permission, the activity is given the pending action (FragmentActionHandler
        // kind 0) so that the list loads as soon as permission is granted. The cast assumes the host is MainActivity.
        if (act != null && !hasStoragePermission(act)) (act as MainActivity).let {
            it.requestPermission(FragmentActionHandler(0, this))
        }
        StatusPaths.screenOpened = false
        isFragmentVisible = true
        // Restarts the interstitial controller when one was showing and its callback has not
        // arrived.
        if (isInterShowing && !isInterCallbackReceived) interAdController?.start2()
    }

    override fun onStart() {
        super.onStart()
        // Bound to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        currentCategory = getString(Utils.getWebsiteNameRes(fragmentArgs.selectedCategory))
        binding!!.downloadedToolbarTitle.text = currentCategory

        // Sheets are shown on parentFragmentManager, so their results are delivered here. Each
        // listener is bound to the view lifecycle and is removed with the view.
        parentFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner,
            DownloadedResultListener(this, 0)
        )
        parentFragmentManager.setFragmentResultListener(
            "RenameBottomSheet",
            viewLifecycleOwner,
            DownloadedResultListener(this, 1)
        )
        parentFragmentManager.setFragmentResultListener(
            "LockBottomSheet",
            viewLifecycleOwner,
            DownloadedResultListener(this, 2)
        )
        // These two keys are listened for on the activity's manager, so results set there by other
        // screens reach this fragment.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "result_request",
            viewLifecycleOwner,
            DownloadedResultListener(this, 3)
        )
        activity?.supportFragmentManager?.setFragmentResultListener(
            "PrivateVideosFragment",
            viewLifecycleOwner,
            DownloadedResultListener(this, 4)
        )

        (activity as? MainActivity)?.let { act ->
            act.nativeAds.observe(viewLifecycleOwner) {
                // binding?.let skips filling the ad if the view is already gone when the ad
                // arrives.
                if (it?.isLoaded == true) binding?.let { b ->
                    it.populate(act, R.layout.view_ad_native, b.adNativeFrame)
                }
            }
        }
        activity?.let {
            if (hasStoragePermission(requireActivity())) {
                viewModel.category = fragmentArgs.selectedCategory
                viewModel.getDownloadedFiles()
            }
        }

        adapter = DownloadedAdapter(this)

        // Restores the selection kept in the view model, for example after the view is recreated.
        adapter.setSelectedList(viewModel.getFiles().value)
        binding!!.recyclerViewDownloaded.adapter = adapter
        binding!!.imageViewBack.setOnDebouncedClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding!!.imageViewSelectAll.setOnDebouncedClickListener {
            // With 5 items and 3 selected, the tap selects all. With all 5 selected, it clears the
            // selection.
            if (adapter.currentList.size > adapter.selectedItems.size) adapter.selectAll()
            else adapter.clearSelection()
        }
        binding!!.imageViewMore.setOnDebouncedClickListener {
            activity?.let {
                val inflater =
                    it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.view_menu, null)
                val popupWindow = PopupWindow(
                    popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                val items = arrayListOf(
                    Menu(R.string.share, R.drawable.ic_share_link),
                    Menu(R.string.delete, R.drawable.ic_delete_menu)
                )
                popupView.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    MenuAdapter(items, PopupMenuItemListener(this@DownloadedFragment, popupWindow, 0))
                // The negative x offset moves the popup left by the anchor's width plus 16 pixels,
                // so it opens beside the more icon.
                popupWindow.showAsDropDown(binding!!.imageViewMore, -(binding!!.imageViewMore.width+16), 0)
            }
        }

        job = viewLifecycleOwner.lifecycleScope.launch {
            // The loading view appears before the first emission. Null emissions are ignored, so
            // it stays visible until a real list arrives.
            viewModel.categoryFiles.onStart {
                binding!!.dataLoadingView.root.show()
            }.collectLatest {
                if (it != null) {
                    Log.i(TAG, "setListeners: ${it.size}")
                    hide(binding!!.dataLoadingView.root)
                    adapter.differ.submitList(it)
                    // An empty list shows the no-files view.
                    binding!!.viewNoFiles.root.isVisible = it.isEmpty()
                }
            }
        }
        // Runs on the fragment's lifecycle, not the view's. Loading true shows the loader, and
        // false hides it and clears the selection, which is how a finished move ends selection
        // mode.
        lifecycleScope.launch {
            viewModel.loading.collect {
                if (it) loader.showLoading(this@DownloadedFragment) else loader.hideLoading()
                if (!it) adapter.clearSelection()
            }
        }
        lifecycleScope.launch {
            viewModel.getFiles().collect {
                // With no selection only the more menu shows. With any selection only the
                // selection views show.
                binding?.imageViewMore?.isVisible = it.isEmpty()
                binding?.selectionViews?.isVisible = it.isNotEmpty()
            }
        }
        // The selection's count in the title, the select-all icon and the selection mode follow it.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.selectionMode.collect(SelectionObserver(this@DownloadedFragment, 0)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getFiles().collect(SelectionObserver(this@DownloadedFragment, 1)) }
    }

    /**
     * Reports that the file is missing and removes its record from the database.
     */
    override fun onItemSelected(item: FileDownloaded) {
        StatusPaths.screenOpened = false
        showSnackBarAboveAd(
            binding!!.root, getString(R.string.file_does_not_exists)
        )
        viewModel.deleteDownloadedFileFromDb(item)
    }

    override fun onItemProgress(item: FileDownloaded, position: Int) {
        selectedFile = item
        fileIndex = position
        Log.i(
            TAG,
            "onItemClicked: open file ${DownloadsFragment.pfPlayMode}"
        )
        activity?.let { logFirebaseEvent(it, "DownloadVideoPlay") }
        // currentIndex, together with the snapshot of the adapter's list passed to StatusPaths,
        // lets the viewer start at the tapped file and page through the rest.
        val args = bundleOf("currentIndex" to fileIndex)
        selectedFile?.let {
            StatusPaths.setStatusFiles(adapter.currentList.toList())
            // Image titles are checked first. Otherwise an audio title, or a mimeType of exactly
            // "audio/mp4", is opened through openFile. Everything else goes to the video player.
            when {
                isImageFile(it.title) -> activity?.let {
                    it.getNavController()
                        ?.navigate(R.id.action_downloadedFragment_to_imageViewFragment, args)
                }

                isAudioFile(it.title) || it.mimeType == "audio/mp4" -> activity?.let { open ->
                    open.openFile(it)
                }

                else -> activity?.let {
                    it.getNavController()?.navigate(
                        R.id.action_downloadedFragment_to_videoPlayerFragment,
                        args
                    )
                }
            }
        }
    }

    override fun onItemMenuClick(item: FileDownloaded, view: View) {
        val popupMenu = createFilePopupMenu(view, false)
        // Returning true marks each click as handled. The listener is set before inflation but
        // applies to the inflated items all the same.
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.moveToPrivate -> moveToPrivateFolder(listOf(item))
                R.id.rename -> openItemSheet(item, RenameBottomSheet(), "RenameBottomSheet", bundleOf("title" to item.title, "path" to item.filePath))
                R.id.delete -> openItemSheet(item, DeleteBottomSheet(), "DeleteDialog", bundleOf(
                    "title" to getString(R.string.delete_file), "description" to getString(R.string.delete_file_description)))
                // The share URI is built by joining filePath and title with no separator between
                // them.
                R.id.share -> activity?.let { shareFile(it, getFileUri(it, item.filePath + item.title)) }
            }
            true
        }
        popupMenu.menuInflater.inflate(R.menu.menu_files, popupMenu.menu)
        // Only files whose mimeType is exactly "video/mp4" keep the move-to-private entry.
        if (item.mimeType != "video/mp4") popupMenu.menu.removeItem(R.id.moveToPrivate)
        popupMenu.setForceShowIcon(true)
        popupMenu.show()
        popupMenu.setOnDismissListener { }

        view.hideKeyboard()
    }

    /** Opens a sheet about one file; its result (rename, delete) acts on selectedFile. */
    private fun openItemSheet(item: FileDownloaded, sheet: DialogFragment, tag: String, args: Bundle) {
        selectedFile = item
        sheet.arguments = args
        sheet.show(parentFragmentManager, tag)
    }

    override fun onListChanged() {
        // Sends a copy of the selection, so later changes in the adapter do not alter the value
        // the view model holds.
        viewModel.setFiles(ArrayList<FileDownloaded>(adapter.selectedItems))
    }

    fun openLinkInNewTab(link: String) {
        val bundle = Bundle()
        bundle.putBoolean("new_tab", true)
        bundle.putString("link", link)
        // The result is set before navigating. If no listener is active yet, the fragment manager
        // keeps it until the main screen registers one for that key.
        activity?.supportFragmentManager?.setFragmentResult("downloaded_listener", bundle)
        activity?.getNavController()?.navigate(R.id.action_downloadedFragment_to_mainFragment, null)
    }

    fun moveToPrivateFolder(list: List<FileDownloaded>) {
        // When the stored db_pin equals the empty string, the list waits in pendingList and the
        // pin screen opens with wantResult set. The move then stops here.
        if (PrefsStore.getInstance(binding!!.root.context).getString("db_pin") == "") {
            pendingList = list
            val bundle = Bundle()
            bundle.putBoolean("wantResult", true)
            activity?.getNavController()
                ?.navigate(R.id.action_downloadedFragment_to_pinFragment, bundle)

            return
        }
        val interAdLockVideo = FirebaseRemoteConfig.getInstance().getLong("inter_ad_lock_video").toInt()
        Log.i(
            "Utils", "isInterAdLockVideoShow: $interAdLockVideo"
        )
        // Decides whether to show an ad. Mode 0 never shows one and mode 1 always does. Mode 2
        // shows on every second call, since the shared counter goes 0→1 (no ad) then 1→2 (ad, and
        // the counter resets). Mode 3 shows on every third call. In mode 3 a counter already above
        // 3 gives true without resetting. Unknown modes give true.
        when (interAdLockVideo) {
            0 -> false
            1 -> true
            2 -> when (++Utils.interAdLockVideoCounter) {
                1 -> false
                else -> {
                    Utils.interAdLockVideoCounter = 0
                    true
                }
            }

            3 -> when (++Utils.interAdLockVideoCounter) {
                1, 2 -> false

                3 -> {
                    Utils.interAdLockVideoCounter = 0
                    true
                }

                else -> true
            }

            else -> true
        }.run {
            if (this) {
                // The ad needs a device that is not ad-free, is not offline, and has a loaded
                // interstitial in StatusPaths.interAdPreview.
                if (activity?.let { isAdFree(it) } != true && activity?.let { !isOnline(it) } != true
                ) StatusPaths.interAdPreview?.let {
                    if (it.isLoaded) {
                        (activity as? MainActivity)?.setAdLoadingVisible(true)
                        activity?.let { act -> setInterstitialShowing(act, true) }
                        InterAdCallback(this@DownloadedFragment, it, 1).apply {
                            isInterShowing = true
                            start2()
                        }.run {
                            // Kept so that onPause and onResume can pause and restart this
                            // controller.
                            interAdController = this
                        }
                    }
                }
            }
        }

        // The move starts whether or not an ad was shown. On success the snackbar shows the count,
        // using "video" for one file and "videos" otherwise, and setting loading to false hides
        // the loader and clears the selection.
        viewModel.moveToPrivateFolder(list) {
            if (it) {
                showSnackBarAboveAd(
                    binding!!.root,getString(R.string.n_videos_moved_to_private,list.size,getString(if(list.size == 1) R.string.video else R.string.videos)
                    ))
                viewModel.loading.value = false

            }
        }
    }

    companion object {
        private const val TAG = "DownloadedFragment"
    }
}
