/*
 * Shows the activity's shared list of downloaded files in a RecyclerView, as a two-column grid or
 * a single-column list. Each non-null value from the view model's store hides the loading view, is
 * sent to the adapter and shows or hides the empty-state view. Item actions arrive through
 * PlaylistActionCallback. Opening an item copies the current list into StatusPaths and then
 * navigates to the player. Delete and replace edit a copy of the adapter's list and write it back
 * to the store.
 */
package com.example.downloader.ui.player.playlist

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ItemHolder
import app.downloads.callbacks.PlaylistActionCallback
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.player.allvideos.AllVideosViewModel
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.ListContainerBinding
import app.extensions.StatusPaths
import app.extensions.createPopupMenu
import app.extensions.findNavController
import app.extensions.getSelectedView
import app.extensions.hide
import app.extensions.show
import app.listeners.LoadingController
import app.folder.ui.FolderVideosMenuListener
import playlist.listeners.PlaylistFragmentResultListener

class PlayListFragment : Hilt_PlayListFragment(), PlaylistActionCallback {
    /**
     * Scoped to the activity, so the store and selectedIndex are shared with other fragments of
     * that activity; the JvmName keeps the property getter from clashing with getViewModel on the
     * JVM.
     */
    @get:JvmName("viewModelOf") val viewModel: AllVideosViewModel by activityViewModels()
    fun getViewModel() = viewModel

    /**
     * True only when onCreateView inflated a new binding; a reused binding keeps its adapter
     * and layout manager from before.
     */
    private var bindingCreated = false
    @JvmField var binding : ListContainerBinding? = null
    /**
     * Created once per fragment instance, so it outlives view recreation together with the
     * retained binding.
     */
    val adapter = ItemHolder(3)
    @JvmField val loader = lazy { LoadingController() }

    // The binding survives view recreation; only a newly inflated one is set up in onViewCreated.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = ListContainerBinding.inflate(inflater, container, false)
            bindingCreated = true
        } else {
            bindingCreated = false
        }
        return binding!!.root
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.i("PlayListFragment", "onDestroy: ")
        // Clearing the binding here rather than in onDestroyView is what lets onCreateView reuse
        // it after the view is recreated.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        StatusPaths.interAdExit = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each result key gets its own listener instance, told apart by the integer argument.
        childFragmentManager.setFragmentResultListener("DeleteDialog", viewLifecycleOwner, PlaylistFragmentResultListener(this, 0))
        childFragmentManager.setFragmentResultListener("RenameBottomSheet", viewLifecycleOwner, PlaylistFragmentResultListener(this, 1))
        // Result listeners and the observer are registered on every view creation because they are
        // tied to viewLifecycleOwner; the adapter and layout setup runs only for a newly inflated binding.
        if (bindingCreated) {
            binding!!.allVideosRecycler.adapter = adapter
            adapter.listener = this
            val context = binding!!.root.context
            setLayoutMode(getSelectedView(context))
        }
        viewModel.allVideosStore.observe(viewLifecycleOwner) {
            // Null values are ignored, so the loading view and the old rows stay until a real list
            // arrives; an empty list shows the no-files view instead.
            if (it != null) {
                setLoading(false)
                adapter.differ.submitList(it)
                binding!!.viewNoFiles.root.visibility = if (!it.isEmpty()) View.GONE else View.VISIBLE
            }
        }


    }

    private fun replaceDownloaded(status: FileDownloaded) {
        try {
            // differ.currentList is read-only, and submitting the same instance again would not be
            // diffed, so a fresh copy is edited.
            val currentList = ArrayList(adapter.differ.currentList)
            val index = currentList.indexOfFirst { it.id == status.id }
            // Matches by id, first hit only: with ids [4, 7, 9] and status.id 7, index 1 is
            // replaced; an unknown id changes nothing. The store gets its own copy, so its
            // observer resubmits an equal list.
            if (index != -1 && currentList.size > index) {
                currentList[index] = status
                adapter.differ.submitList(currentList)
                viewModel.allVideosStore.value = ArrayList(currentList)
            }
        } catch (e: Exception) {
            Log.d("PlayListFragment", "setFragmentResultListener: $e")
        }
    }

    /**
     * The file and its status are deleted before the list is touched, and exceptions are only
     * printed, so a failure partway leaves the earlier steps done. remove relies on equals, so an
     * item not found leaves the list as it was.
     */
    override fun deleteDownloaded(item: FileDownloaded) {
        try {
            viewModel.deleteDownloadedFile(item)
            viewModel.deleteDownloadedStatus(item)
            viewModel.selectedIndex = 1
            val currentList = ArrayList(adapter.differ.currentList)
            currentList.remove(item)
            viewModel.allVideosStore.value = ArrayList(currentList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openPlayer(item: FileDownloaded, position: Int) {
        // The player receives this snapshot, so position indexes into the same order the adapter
        // shows.
        StatusPaths.statusFiles = adapter.differ.currentList.toMutableList()
        val bundle = bundleOf(
            "fromPlayer" to true,
            "currentIndex" to position
        )
        activity?.findNavController()?.navigate(
            R.id.action_allVideosFragment_to_videoPlayerFragment,
            bundle
        )
    }

    override fun showItemMenu(item: FileDownloaded, view: View) {
        val popup = createPopupMenu(view, false)
        popup.setOnMenuItemClickListener(FolderVideosMenuListener(this, 17, item))
        popup.menuInflater.inflate(R.menu.menu_player, popup.menu)
        popup.setForceShowIcon(true)
        popup.show()
        popup.setOnDismissListener { }
        Utils.onPopupShown()

    }

    /**
     * Mode 0 gives a two-column grid and any other value a linear list. The check on isAdded skips
     * the change when the fragment is not attached.
     */
    fun setLayoutMode(mode: Int) {
        if (isAdded) {
            adapter.layoutMode = mode
            val layoutManager = if (mode == 0) {
                GridLayoutManager(binding!!.root.context, 2)
            } else {
                LinearLayoutManager(binding!!.root.context)
            }
            binding!!.allVideosRecycler.layoutManager = layoutManager
        }

    }

    fun setLoading(loading: Boolean) {
        // Requires a live binding, between onCreateView and onDestroy.
        val binding = binding!!
        if (loading) binding.dataLoadingView.root.show() else binding.dataLoadingView.root.hide()
    }

    companion object {
        const val defaultLayoutType = 0

        /**
         * Gives code outside the class, including Java callers through JvmStatic, access to the
         * private replaceDownloaded.
         */
        @JvmStatic fun replaceDownloaded(fragment: PlayListFragment, status: FileDownloaded) = fragment.replaceDownloaded(status)
    }
}
