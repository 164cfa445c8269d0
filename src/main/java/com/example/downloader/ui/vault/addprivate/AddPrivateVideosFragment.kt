/*
 * Shows the videos that are not yet private in a selectable list and moves the chosen ones into
 * the private vault. The selection lives in the view model's files flow. Changes to the adapter's
 * selection are pushed into that flow through onListChanged, and each new value is pushed back
 * into the adapter and shown by an observer. The lock button opens a bottom sheet carrying the
 * selection's count. When that sheet posts its result, the selected videos are moved; on success a
 * snackbar is shown, a result is posted for the private videos screen, and the screen leaves
 * through the back callback. A native ad from the main activity fills the ad frame while the view
 * exists.
 */
package com.example.downloader.ui.vault.addprivate

import downloaded.DownloadedAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.downloads.callbacks.DownloadItemListener
import com.example.downloader.dialogs.LockBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentAddPrivateVideosBinding
import app.extensions.StatusPaths
import app.extensions.setClickCallback
import app.extensions.showSnackBarAboveAd
import kotlinx.coroutines.launch
import app.listeners.LoadingController
import app.vault.SelectionObserver

@AndroidEntryPoint
class AddPrivateVideosFragment : Hilt_AddPrivateVideosFragment(), DownloadItemListener {
    /**
     * Set in onCreateView and cleared in onDestroy; every binding!! below assumes a view has been
     * inflated.
     */
    @JvmField var binding: FragmentAddPrivateVideosBinding? = null
    private val viewModel: DownloadsViewModel by viewModels()
    /**
     * Created in onViewCreated; the select-all, list-change and lock handlers all read it, so they
     * rely on that having run first.
     */
    lateinit var adapter: DownloadedAdapter
    private val loader by lazy {
        LoadingController()
    }
    /**
     * Serves both the system back and the on-screen back button. It posts empty results under
     * "OtherApps" to the parent fragment manager and under "Manage" to the activity's manager
     * before popping this destination.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.setFragmentResult("OtherApps", Bundle())
            activity?.getSupportFragmentManager()?.setFragmentResult("Manage", Bundle())
            // Then the screen leaves, as PinFragment's back does; the callback stays registered, so it is disabled first.
            isEnabled = false
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_add_private_videos, container, false)
        binding = FragmentAddPrivateVideosBinding.bind(root)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Each time the view goes away, the main activity is asked to load a native ad.
        val mainActivity = activity as? MainActivity
        mainActivity?.loadNativeAd()
    }

    override fun onResume() {
        super.onResume()
        // Clears the shared StatusPaths flag on every resume; onItemSelected clears it too.
        StatusPaths.screenOpened = false
    }

    override fun onStart() {
        super.onStart()

        // The callback is bound to the fragment rather than to the view lifecycle, so it is added
        // again on every start.
        onBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("AddPrivateVideosFragment", "onViewCreated: ")

        Log.i("AddPrivateVideosFragment", "showNativeAd: ")
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            val nativeAds = mainActivity.nativeAds
            // The frame is filled only once the ad reports loaded, so a null or unloaded value
            // leaves it untouched; observing with the view owner stops updates once the view is
            // destroyed.
            nativeAds.observe(viewLifecycleOwner) { nativeLiveData ->
                if (nativeLiveData != null && nativeLiveData.isLoaded) {
                    binding?.adNativeAddPrivateFrame?.let {
                        nativeLiveData.populate(
                            mainActivity,
                            R.layout.view_ad_native_black,
                            it
                        )
                    }
                }
            }
        }
        with(binding!!) {
            imageViewBack.setClickCallback { onBackPressedCallback.handleOnBackPressed() }
            imageViewSelectAll.setClickCallback {
                // Acts as a toggle. With 5 listed videos and 2 selected, 5 > 2 selects all; once
                // all 5 are selected, 5 > 5 fails and the selection is cleared.
                if (adapter.currentList.size > viewModel.getFiles().value.size) {

                    adapter.selectAll()
                } else {
                    adapter.clearSelection()
                }
            }
            imageViewLock.setClickCallback {
                // The sheet gets the selection's count under "size" and is put in vault mode; its
                // answer comes back through the "LockBottomSheet" result listener below.
                val bottomSheet = LockBottomSheet().apply {
                    arguments = Bundle().apply {
                        putInt("size", viewModel.getFiles().value.size)
                        putBoolean("is_vault", true)
                    }
                }
                bottomSheet.show(
                    parentFragmentManager.beginTransaction(),
                    "LockBottomSheet"
                )
            }
            // The adapter is seeded with the current selection before it is attached, then
            // switched into selection and private mode.
            adapter = DownloadedAdapter(this@AddPrivateVideosFragment)
            adapter.setSelectedList(viewModel.getFiles().value)
            adapter.selectionMode = true
            adapter.notifyDataSetChanged()
            adapter.privateMode = true

            recyclerView.adapter = adapter
            // Only videos that are not already private are listed, and the list refreshes whenever
            // the table changes.
            // The list with its empty view (kind 0) and the selection's count (1).
            viewLifecycleOwner.lifecycleScope.launch { viewModel.getNonPrivateVideos().collect(SelectionObserver(this@AddPrivateVideosFragment, 0)) }
            viewLifecycleOwner.lifecycleScope.launch { viewModel.getFiles().collect(SelectionObserver(this@AddPrivateVideosFragment, 1)) }

            // Feeds every new selection back into the adapter. This collector uses the fragment's
            // scope, so it lives until the fragment itself is destroyed rather than ending with
            // the view.
            lifecycleScope.launch {
                viewModel.getFiles().collect {
                    adapter.setSelectedList(it)
                    // This screen stays in selection mode, which setSelectedList turns off for an empty list.
                    adapter.selectionMode = true
                }
            }
            // Runs when the lock sheet sets its result. The bundle is not read; the selection is
            // taken from the view model at that moment.
            parentFragmentManager.setFragmentResultListener(
                "LockBottomSheet",
                viewLifecycleOwner
            ) { _, bundle ->
                Log.i("AddPrivateVideosFragment", "setFragmentResultListener: lock")
                val selectedVideos = viewModel.getFiles().value
                // Nothing is done when success is false, so the screen stays open.
                viewModel.moveToPrivateFolder(selectedVideos) { success ->
                    if (success) {
                        // Only show snackbar and navigate back after successful completion
                        binding!!.root.showSnackBarAboveAd(
                            getString(
                                R.string.n_videos_moved_to_private,
                                selectedVideos.size,
                                if (selectedVideos.size == 1) getString(R.string.video) else getString(
                                    R.string.videos
                                )
                            )
                        )
                        // Posted on the activity's manager, so a listener registered there under
                        // this key learns that videos were moved.
                        activity?.supportFragmentManager?.setFragmentResult("PrivateVideosFragment", Bundle())

                        onBackPressedCallback.handleOnBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Reports the item's file as missing and deletes its download record.
     */
    override fun onItemSelected(item: FileDownloaded) {
        StatusPaths.screenOpened = false
        binding!!.root.showSnackBarAboveAd(getString(R.string.file_does_not_exists))
        viewModel.deleteDownloadedFileFromDb(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Copies the adapter's selected items into a new list, so the value handed to the view model
     * does not change with later changes to the adapter's own collection; the getFiles collector
     * then passes that value back to the adapter.
     */
    override fun onListChanged() {
        val list = ArrayList<FileDownloaded>()
        list.addAll(adapter.selectedItems)

        viewModel.setFiles(list)
    }

    override fun onItemProgress(item: FileDownloaded, progress: Int) {

    }

    override fun onItemMenuClick(
        item: FileDownloaded, view: View
    ) {

    }
}
