/*
 * Shows video folders in a list fed by an activity-scoped view model, and reloads only when the
 * view is freshly inflated or the view model asks for a refresh. onCreateView records whether the
 * binding is new, and onViewCreated reads that flag, so the two must run in that order. Folder
 * state flows from allVideosFolders into ViewUpdateTask, and taps come back through openFolder,
 * which navigates with the folder's path and name.
 */
package com.example.downloader.ui.player.folders

import adapters.ItemHolder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentFoldersBinding
import app.downloads.callbacks.FoldersActions
import com.example.downloader.models.Bucket
import com.example.downloader.ui.player.allvideos.AllVideosViewModel
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.findNavController
import app.extensions.getSelectedView
import app.extensions.hasStoragePermission
import app.extensions.show
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.ui.updates.ViewUpdateTask

@AndroidEntryPoint
class FoldersFragment : Hilt_FoldersFragment(), FoldersActions {
    companion object {
        /**
         * Layout mode that setLayoutMode maps to a one-column grid manager; any other value gives
         * a linear manager.
         */
        private const val defaultLayoutMode = 0
    }

    var binding: FragmentFoldersBinding? = null
    /**
     * Set by onCreateView and read by onViewCreated to tell a new inflation from a reused binding.
     */
    private var bindingCreated = false
   /**
    * Scoped to the activity, so the folder state and the isRefreshing flag outlive this fragment's
    * view.
    */
   private val viewModel:AllVideosViewModel by activityViewModels()

    /**
     * Created once per fragment instance, so its items persist across view recreations.
     */
    private val adapter = ItemHolder(2)
    val foldersAdapter get() = adapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is reused while it survives; only a fresh inflation triggers a reload
        return if (binding == null) {
            binding = FragmentFoldersBinding.bind(
                inflater.inflate(
                    R.layout.fragment_folders, container, false
                )
            )
            bindingCreated = true
            binding!!.root
        } else {
            bindingCreated = false
            binding!!.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("FoldersFragment", "onDestroy: ")
        // With the binding cleared, the next onCreateView inflates again and sets bindingCreated,
        // so a returning view reloads.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup runs only for a new binding or a pending refresh; isRefreshing is cleared first so
        // one request triggers one reload.
        if (bindingCreated || viewModel.isRefreshing) {

            viewModel.isRefreshing=false
            activity?.run {
                // Without storage permission no load starts, but the adapter and collector are
                // still wired up.
                if (this.hasStoragePermission()) {
                    viewModel.loadAllVideosFolders()
                }
            }
            binding!!.listView.adapter = adapter
            adapter.listener = this@FoldersFragment
            setLayoutMode(binding!!.root.context.getSelectedView())
            viewLifecycleOwner.lifecycleScope.launch {
                // onStart shows the loading layout before the first state value reaches
                // ViewUpdateTask.
                viewModel.allVideosFolders.asStateFlow().onStart {
                    binding!!.layoutLoading.root.show()
                }.collect(ViewUpdateTask(this@FoldersFragment, 8))
            }

        }
    }

    override fun openFolder(item: Bucket) {
        val bundle = bundleOf(
            "selectedFolderPath" to item.path,
            "selectedFolderName" to item.folderName
        )
        // Navigation is skipped when the fragment has no activity.
        activity?.run {
            findNavController()?.navigate(R.id.action_allVideosFragment_to_folderVideosFragment, bundle)

        }

    }

    fun setLayoutMode(layoutModeInt: Int) {

        // Does nothing unless the fragment is attached to an activity.
        if (this@FoldersFragment.isAdded) {
            when (adapter.viewType) {
                2 -> {
                    adapter.layoutMode = layoutModeInt
                }

                else -> {
                    adapter.layoutMode = layoutModeInt
                }
            }
            // Mode 0 gives a GridLayoutManager with span 1, a single column; a value such as 1
            // gives a LinearLayoutManager.
            binding!!.listView.layoutManager =
                if (layoutModeInt == defaultLayoutMode) {
                    GridLayoutManager(
                        binding!!.root.context, 1
                    )
                } else {
                    LinearLayoutManager(binding!!.root.context)
                }
        }
    }

}
