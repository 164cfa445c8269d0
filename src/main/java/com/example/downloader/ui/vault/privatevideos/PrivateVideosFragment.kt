/*
 * Lists the vault's private videos and lets the user select, unlock, delete, play or add them. The
 * adapter reports selection changes through onListChanged, which pushes them into the view model.
 * The view model's getFiles flow then drives the selection toolbar, the select-all toggle and
 * selection mode. Unlock and delete first copy the current selection into selectedItems and open a
 * bottom sheet. The sheet's fragment result, keyed "LockBottomSheet" or "DeleteDialog", then acts
 * on that saved list. Several callbacks read the lateinit adapter, so they rely on onViewCreated
 * having assigned it.
 */
package com.example.downloader.ui.vault.privatevideos

import downloaded.DownloadedAdapter
import downloaded.PopupMenuItemListener
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.downloads.callbacks.DownloadItemListener
import com.example.downloader.adapters.Menu
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.LockBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentPrivateVideosBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.StatusPaths
import app.extensions.createPopupMenu
import app.extensions.findNavControllerOrNull
import app.extensions.setClickCallback
import app.extensions.showSnackBarAboveAd
import app.extensions.substringBeforeDot
import kotlinx.coroutines.launch
import app.listeners.LoadingController
import app.ui.adapters.MenuAdapter
import app.ui3.VideoSelectionCollector

@AndroidEntryPoint
class PrivateVideosFragment : Hilt_PrivateVideosFragment(), DownloadItemListener {

    private var _binding: FragmentPrivateVideosBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so callbacks that can fire late,
     * such as the native ad observer, use _binding directly instead.
     */
    val binding get() = _binding!!

    val viewModel: DownloadsViewModel by viewModels()

    lateinit var adapter: DownloadedAdapter

    private val loader by lazy {
        LoadingController()
    }

    /**
     * Holds the items that a pending delete or unlock sheet will act on; it is set just before a
     * sheet opens and read when the sheet's result arrives.
     */
    private var selectedItems: List<FileDownloaded> = listOf()

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A first back press inside selection mode only leaves that mode and clears the
            // selection; a press outside it leaves the screen.
            if (adapter.selectionMode) {
                viewModel.selectionMode.value = false; adapter.selectionMode = false; adapter.clearSelection()
            } else {
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The theme is set before inflation so the inflated views pick up the private styling.
        activity?.setTheme(R.style.Theme_Downloader_Private)
        // Reuse the existing binding if the view was already inflated
        if (_binding == null) {
            _binding = FragmentPrivateVideosBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.loadNativeAd()
    }

    override fun onPause() {
        super.onPause()
        // onItemSelected also clears this flag.
        StatusPaths.screenOpened = false
    }

    override fun onStart() {
        super.onStart()
        // The callback is added in every onStart and goes with the view, so back on a later screen
        // does not reach this one once it is gone.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i("PrivateVideosFragment", "onViewCreated: ")
        showNativeAd()

        binding.imageViewBack.setClickCallback {
            onBackPressedCallback.handleOnBackPressed()
        }

        binding.imageViewMore.setClickCallback {
            activity?.let { context ->
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView: View = inflater.inflate(R.layout.view_menu, null)

                val popupWindow = PopupWindow(popupView, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
                val menus = arrayListOf(
                    Menu(R.string.select, R.drawable.ic_select_all),
                    Menu(R.string.modify_pin, R.drawable.ic_modify_pin)
                )

                // With nothing in the list there is nothing to select, so the "select" entry at
                // index 0 is dropped and only the PIN entry remains.
                if (adapter.currentList.isEmpty())
                    menus.removeAt(0)

                popupView.findViewById<CardView>(R.id.cardView).isSelected = true

                val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.adapter = MenuAdapter(menus, PopupMenuItemListener(this, popupWindow, 2)).apply {
                    highlighted = true
                }

                // Shift the popup left so it opens beside the menu button
                val xOffset =
                    -(binding.imageViewMore.width + 16)

                popupWindow.showAsDropDown(binding.imageViewMore, xOffset, 0)
            }
        }

        binding.imageViewSelectAll.setClickCallback {
            // The comparison is with the selected count: with 5 videos and 3 selected, 5 > 3
            // selects all; with all 5 selected, the selection is cleared.
            if (adapter.currentList.size > viewModel.getFiles().value.size) {
                adapter.selectAll()
            } else {
                adapter.clearSelection()
            }
        }

        binding.imageViewUnlock.setClickCallback {
            if (adapter.selectedItems.isEmpty())
                binding.root.showSnackBarAboveAd(getString(R.string.select_at_least_1_item))
            else {
                // The selection is saved now because the unlock happens later, in the
                // LockBottomSheet result listener.
                selectedItems = viewModel.getFiles().value

                val lockBottomSheet = LockBottomSheet().apply {
                    // "size" gives the sheet the count to show, and "is_unlock" is sent back in
                    // the result so the listener can tell an unlock from other lock actions.
                    arguments = bundleOf("size" to selectedItems.size, "is_vault" to true, "is_unlock" to true)
                }
                lockBottomSheet.show(parentFragmentManager, "LockBottomSheet")
            }
        }

        binding.imageViewDelete.setClickCallback {
            if (adapter.selectedItems.isEmpty())
                binding.root.showSnackBarAboveAd(getString(R.string.select_at_least_1_item))
            else {
                // The saved list is what the DeleteDialog result listener deletes.
                selectedItems = viewModel.getFiles().value

                showDeleteDialog()
            }
        }

        binding.fabAdd.setClickCallback {
            activity?.findNavControllerOrNull()?.navigate(R.id.action_privateVideosFragment_to_addPrivateVideosFragment, null)
        }

        adapter = DownloadedAdapter(this)
        // The view model outlives the view, so a selection it still holds is shown again when the
        // view is recreated.
        adapter.setSelectedList(viewModel.getFiles().value)
        adapter.privateMode = true
        binding.recyclerView.adapter = adapter

        // The list with its empty view (kind 0), the selection mode (1) and the selection's count (2).
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getPrivateFiles().collect(VideoSelectionCollector(this@PrivateVideosFragment, 0)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.selectionMode.collect(VideoSelectionCollector(this@PrivateVideosFragment, 1)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getFiles().collect(VideoSelectionCollector(this@PrivateVideosFragment, 2)) }

        viewLifecycleOwner.lifecycleScope.launch {
            // A true value shows the loader over this fragment, and false hides it.
            viewModel.loading.collect { status ->
                if (status) {
                    loader.showLoading(this@PrivateVideosFragment)
                } else {
                    loader.hideLoading()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getFiles().collect { selectedItems ->
                if (selectedItems.isEmpty()) {
                    binding.imageViewSelectAll.isSelected = false
                    binding.imageViewSelectAll.contentDescription = getString(R.string.select_all)
                    if (adapter.selectionMode) {
                        adapter.selectionMode = false; adapter.clearSelection()
                    }
                    binding.groupSelection.visibility = View.GONE
                    viewModel.selectionMode.value = false
                } else {
                    binding.groupSelection.visibility = View.VISIBLE
                }
            }
        }

        parentFragmentManager.setFragmentResultListener("DeleteDialog", viewLifecycleOwner, FragmentResultListener { _, result ->
            val success = result.getBoolean("is_success", false)
            if (success) {
                binding.root.showSnackBarAboveAd(getString(R.string.file_deleted))
                // A confirmed delete removes the list captured when the dialog was opened, rather
                // than the adapter's current selection; vault files lie under their title without the extension.
                viewModel.deleteDownloadedFile(selectedItems.map { it.copy(title = it.title.substringBeforeDot()) }) {}
            }
        })

        parentFragmentManager.setFragmentResultListener("LockBottomSheet", viewLifecycleOwner, FragmentResultListener { _, result ->
            when (result.getString("pin")) {
                "success" -> {
                    if (result.getBoolean("is_unlock")) {
                        unlockVideos(selectedItems)
                    }
                }
                "cancel" -> {
                }
            }
        })
    }

    private fun showNativeAd() {
        Log.i("PrivateVideosFragment", "showNativeAd: ")
        (activity as? MainActivity)?.let { activity ->
            activity.nativeAds.observe(viewLifecycleOwner) { pair ->
                if (pair != null && pair.isLoaded) {
                    _binding?.let {
                        pair.populate(activity, R.layout.view_ad_native_black, it.adNativePrivateFrame)
                    }
                }
            }
        }
    }

    /**
     * Here a selected item is treated as a missing file: the user is told it does not exist and
     * its database entry is removed.
     */
    override fun onItemSelected(item: FileDownloaded) {
        StatusPaths.screenOpened = false

        binding.root.showSnackBarAboveAd(getString(R.string.file_does_not_exists))
        viewModel.deleteDownloadedFileFromDb(item)
    }

    override fun onItemProgress(item: FileDownloaded, position: Int) {
        // A copy of the list is stored so the player can resolve currentIndex against the same
        // order the user saw.
        StatusPaths.setStatusFiles(adapter.currentList.toList())

        val bundle = bundleOf("currentIndex" to position, "isPrivate" to true)

        activity?.findNavControllerOrNull()?.navigate(R.id.action_privateVideosFragment_to_videoPlayerFragment, bundle)
    }

    override fun onItemMenuClick(item: FileDownloaded, view: View) {
        val popup = view.createPopupMenu(true)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_unlock -> {
                    // A single item is unlocked straight away, with no PIN sheet and without
                    // touching selectedItems.
                    unlockVideos(listOf(item))
                    return@setOnMenuItemClickListener true
                }

                R.id.nav_delete -> {
                    // Pointing selectedItems at the single item makes the DeleteDialog listener
                    // delete only that item, not an earlier selection.
                    selectedItems = listOf(item)

                    showDeleteDialog()
                    return@setOnMenuItemClickListener true
                }
            }
            // Menu ids other than unlock and delete are not handled here.
            false
        }

        popup.menuInflater.inflate(R.menu.menu_videos_private, popup.menu)

        popup.setForceShowIcon(true)

        popup.show()

        popup.setOnDismissListener {
        }

        Utils.runDelayed()
    }

    override fun onListChanged() {
        // The adapter's selection is copied into a new list, which shadows the field of the same
        // name, before it is handed to the view model.
        val selectedItems = arrayListOf<FileDownloaded>()
        selectedItems.addAll(adapter.selectedItems)

        // A size of exactly one marks the first item picked, so selection mode turns on then; the
        // getFiles collector turns it off again when the count drops to zero.
        if (selectedItems.size == 1) {
            viewModel.selectionMode.value = true
        }

        // This feeds getFiles, whose collectors update the toolbar and the select-all logic.
        viewModel.setFiles(selectedItems)
    }

    private fun showDeleteDialog() {
        // One item uses the singular title and description; for example, three items pick
        // delete_files and delete_files_description.
        val quantifier = selectedItems.size > 1

        val bundle = bundleOf(
            "title" to getString(if (quantifier) R.string.delete_files else R.string.delete_file),
            "description" to getString(if (quantifier) R.string.delete_files_description else R.string.delete_file_description),
            "is_vault" to true
        )

        val deleteBottomSheet = DeleteBottomSheet().apply {
            arguments = bundle
        }

        // The tag matches the result key that the onViewCreated listener waits on.
        deleteBottomSheet.show(
            parentFragmentManager,
            "DeleteDialog"
        )
    }

    private fun unlockVideos(items: List<FileDownloaded>) {
        // The callback's flag reports success; on failure nothing changes on screen.
        viewModel.unlockVideo(items) {
            if (it) {
                // The count fills the message, and the noun is singular only when exactly one
                // video was unlocked.
                binding.root.showSnackBarAboveAd(getString(R.string.n_videos_unlocked, items.size, getString(if (items.size == 1) R.string.video else R.string.videos)))
                // Selection mode is turned off only when the unlock reports success; onListChanged turns
                // it on when exactly one item is selected.
                viewModel.selectionMode.value = false
                // An empty result is posted under this fragment's name on the activity's fragment
                // manager, so a listener there can tell that videos were unlocked.
                activity?.supportFragmentManager?.setFragmentResult("PrivateVideosFragment", bundleOf())
            }
        }
    }
}
