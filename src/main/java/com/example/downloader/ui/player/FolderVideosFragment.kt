/*
 * Shows the videos of one folder, whose name and path come from navigation args, using an
 * AllVideosViewModel shared with the activity. The binding is kept from onCreateView until
 * onDestroy, so a returning view reuses it, and onViewCreated only wires clicks, flows and the
 * adapter on a fresh binding. The folder video flow fills the adapter's store and switches the
 * loading and empty views. Selection changes go back into viewModel.allVideos through
 * updateSelection. Delete and rename results arrive through fragment result listeners and rebuild
 * the shown list.
 */
package com.example.downloader.ui.player

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.downloads.callbacks.FolderVideosActions
import com.example.downloader.adapters.Menu
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.allvideos.AllVideosViewModel
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentFolderVideosBinding
import app.extensions.StatusPaths
import app.extensions.hasStoragePermission
import app.extensions.hide
import app.extensions.setClickCallback
import app.extensions.show
import app.folder.ui.SelectionObserver
import app.folder.ui.FolderVideosFragmentArgs
import app.folder.ui.FolderVideosItemOwner
import app.folder.ui.FolderResultListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.listeners.LoadingController
import app.ui.adapters.MenuAdapter
import downloaded.PopupMenuItemListener

@AndroidEntryPoint
class FolderVideosFragment : Hilt_FolderVideosFragment(), FolderVideosActions {

    /**
     * True only when onCreateView has just inflated a new binding; onViewCreated checks it to skip
     * one-time setup on a reused view.
     */
    private var isNewBinding = false
    private var _binding: FragmentFolderVideosBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears _binding, so callbacks that may
     * outlive the view use _binding instead.
     */
    val binding get() = _binding!!
    @JvmField val loader = lazy { LoadingController() }

    /**
     * Scoped to the activity, so folder data outlives this fragment unless onDestroy resets it.
     */
    @get:JvmName("viewModelOf") private val viewModel: AllVideosViewModel by activityViewModels()
    fun getViewModel() = viewModel
    private var folderName = ""
    private var folderPath = ""

    private val args by navArgs<FolderVideosFragmentArgs>()
    private val folderVideosAdapter = FolderVideosItemOwner()

    /**
     * Enabled from construction, so while registered it replaces the default back handling with
     * navigateUp.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not cleared when the view is destroyed, so coming back from the back
        // stack returns the same hierarchy with its adapter and listeners intact.
        if (_binding == null) {
            _binding = FragmentFolderVideosBinding.bind(inflater.inflate(R.layout.fragment_folder_videos, container, false))
            isNewBinding = true
        } else {
            isNewBinding = false
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Clears the shared folder list so it is not kept in the activity-scoped model after
            // this fragment goes; any failure is only printed.
            viewModel.resetFolderVideos()
        }catch (ex: Exception){
            ex.printStackTrace()
        }
        val mainActivity =  activity as? MainActivity
        mainActivity?.loadNativeAd()
        _binding = null
        Log.i("FolderVideosFragment", "onDestroy: ")
    }

    override fun onPause() {
        super.onPause()
        StatusPaths.screenOpened = false
    }

    override fun onResume() {
        super.onResume()
        // The folder was opened by a guarded click; its own rows take taps again once it shows.
        StatusPaths.screenOpened = false
    }

    override fun onStart() {
        super.onStart()
        // Tied to viewLifecycleOwner, so the dispatcher drops this callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read on every view creation, so the title is set even when the binding is reused.
        folderName = args.selectedFolderName
        folderPath = args.selectedFolderPath
        binding.endedAt.text = folderName

        val mainActivity =  activity as? MainActivity
        // Fills the sessionTag frame only with a loaded ad, and only while a binding exists.
        mainActivity?.nativeAds?.observe(viewLifecycleOwner) { latestNativeAd ->
            latestNativeAd?.takeIf { it.isLoaded }?.let { safeAd ->
                mainActivity.let { act -> _binding?.sessionTag?.let { frame -> safeAd.populate(act, R.layout.view_ad_native, frame) } }
            }
        }

        // Registered again for every view, since each registration ends with that view's
        // lifecycle; this must stay above the early return.
        parentFragmentManager.setFragmentResultListener("DeleteDialog", viewLifecycleOwner, FolderResultListener(this, 0))

        parentFragmentManager.setFragmentResultListener("RenameBottomSheet", viewLifecycleOwner, FolderResultListener(this, 1))
        // A reused binding already has its listeners and data set up
        if(!isNewBinding){
            return
        }
        // Without storage permission nothing is requested, and the loading view stays as it is.
        activity?.let { if(hasStoragePermission(it)) viewModel.loadVideosFromFolder(folderPath)}
        binding.crashed.setClickCallback {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.device.setClickCallback {
            // Toggles select-all: with 5 rows shown and 2 selected, all 5 from the store are
            // selected; with 5 of 5 selected, the selection is cleared.
            if (folderVideosAdapter.currentItems().size > folderVideosAdapter.selectedItems.size) {
                val selected = folderVideosAdapter.selectedItems
                selected.clear()
                selected.addAll(folderVideosAdapter.store.items)
                Log.d("FolderVideosAdapter", "selectAll: ${selected.size}")
                folderVideosAdapter.allSelected = true
                folderVideosAdapter.listener?.updateSelection()
                folderVideosAdapter.refresh()
            } else {
                folderVideosAdapter.selectedItems.clear()
                folderVideosAdapter.listener?.updateSelection()
                folderVideosAdapter.refresh()

            }
        }

        // Builds a new popup on each tap, offering share and delete, and hands the menu listener
        // the window.
        binding.app.setClickCallback { v ->
            activity?.let { activity ->
                val context = activity
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.view_menu, null)
                val popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
                val menus = arrayListOf(
                    Menu(
                        R.string.share,
                        R.drawable.ic_share_link
                    ),
                    Menu(
                        R.string.delete,
                        R.drawable.ic_delete_menu
                    )
                )

                val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.adapter =
                    MenuAdapter(menus, PopupMenuItemListener(this, popupWindow, 1))

                // Places the popup to the left of the anchor: for a 48 px wide anchor, offsetX is
                // -(48 + 16) = -64.
                val offsetX = -(binding.app.width + 16)
                val offsetY = 0
                popupWindow.showAsDropDown(binding.app, offsetX, offsetY)
            }
        }

        // onStart shows the loading view before the first value; null values are skipped, which
        // leaves it showing, while an empty list shows the generatorType view.
        lifecycleScope.launch {
            viewModel.folderVideos
                .onStart {
                    binding.startedAt.root.show()
                }.collectLatest {
                    it?.let { videos ->
                        Log.d("FolderVideosFragment", "setListeners: " + videos.size)
                        binding.startedAt.root.hide()
                        folderVideosAdapter.store.setItems(videos)
                        binding.generatorType.root.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.isLoading.collect(SelectionObserver(this@FolderVideosFragment, 0))
        }

        lifecycleScope.launch {
            viewModel.allVideos.collect(SelectionObserver(this@FolderVideosFragment, 1))
        }
        // The listener is set before the adapter is attached, so selection callbacks can reach
        // this fragment from the first bind.
        folderVideosAdapter.listener = this@FolderVideosFragment
        binding.osInfo.adapter = folderVideosAdapter
    }

    /**
     * Asks the view model to delete the file, then removes it from a copy of the shown items and
     * sets that copy on the store; the empty view is only ever turned on here, never hidden.
     */
    override fun removeDownloaded(item: FileDownloaded) {
        val adapter = folderVideosAdapter
        try {
            viewModel.deleteDownloadedFile(item)
            ArrayList(adapter.currentItems()).apply {
                remove(item)
                adapter.store.setItems(this)
                viewModel.isRefreshing = true
                if (isEmpty()) binding.generatorType.root.visibility =
                    if (isEmpty()) View.VISIBLE else View.GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Replaces the shown item that has the same id as the given one
    fun replaceDownloaded(downloaded: FileDownloaded) {
        val adapter = folderVideosAdapter
        try {
            val items = ArrayList(adapter.currentItems())
            val index = items.indexOfFirst { it.id == downloaded.id }
            // When no shown item has the id, indexOfFirst returns -1 and the list stays unchanged.
            if (index != -1 && items.size > index) {
                items[index] = downloaded
                adapter.store.setItems(items)
            }
        } catch (ex: Exception) {
            Log.d("FolderVideosFragment", "setFragmentResultListener: $ex")
        }
    }

    companion object {
        const val REQUEST_CODE = 1

        /**
         * Static entry for callers that hold the fragment and the renamed item.
         */
        @JvmStatic fun replaceDownloaded(fragment: FolderVideosFragment, downloaded: FileDownloaded) = fragment.replaceDownloaded(downloaded)
    }

    override fun updateSelection() {
        // A copy, so the value given to the view model does not change when the adapter's
        // selection set is later cleared or filled in place.
        val selected = ArrayList<FileDownloaded>()
        selected.addAll(folderVideosAdapter.selectedItems)
        viewModel.allVideos.value = selected
    }

    /** The rows' adapter, as the result and selection listeners reach it. */
    val factory get() = folderVideosAdapter

    /** The folder's name, shown as the title when no row is selected. */
    val titleText get() = folderName
}
