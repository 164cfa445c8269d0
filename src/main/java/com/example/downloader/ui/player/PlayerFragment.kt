/*
 * Shows the downloaded files as a two-column grid of source folders, with an extra WHATSAPP entry
 * added when saved statuses exist, and handles deleting or opening a folder. The binding is
 * inflated once and kept until onDestroy, so one-time setup in onViewCreated runs only after a
 * fresh inflate. Source groups and statuses are combined on IO and applied to the adapter on Main.
 * A folder action from the adapter calls onNameChanged, which records pendingCategory and opens a
 * bottom sheet. The "DeleteDialog" result listener then deletes that category.
 */
package com.example.downloader.ui.player

import app.adapters.ItemAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.BillingManager
import app.downloads.callbacks.StringCallback
import handlers.DialogClickListener
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SubscriptionActivity
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentPlayerBinding
import app.extensions.StatusPaths
import app.extensions.findNavController
import app.extensions.hide
import app.extensions.logFirebaseEvent
import app.extensions.setClickCallback
import app.extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import app.listeners.LoadingController
import app.extensions.setLightStatusBar
import app.extensions.setStatusBarColor
import app.ui.BackPressCallback
import app.ui.updates.ViewUpdateTask

class PlayerFragment: Hilt_PlayerFragment(), StringCallback {

    var binding: FragmentPlayerBinding? = null
    /**
     * True only when onCreateView has just inflated the layout. It gates the adapter and collector
     * setup so that it runs once per binding.
     */
    private var hasBinding = false
    private val viewModel: DownloadsViewModel by activityViewModels()
    private val helper : LoadingController by lazy { LoadingController() }
    private val backPressedCallback = BackPressCallback(1)
    /**
     * Category picked for deletion. It is read when the "DeleteDialog" result arrives.
     */
    private var pendingCategory: String? = null
    private lateinit var foldersAdapter: ItemAdapter
    /**
     * Last list given to the adapter, so the WHATSAPP delete can drop its entry locally.
     */
    private var downloadedFiles: List<FileDownloaded> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
            // The binding survives view recreation; hasBinding tells whether it was just inflated
            return if (binding == null) {
                binding = FragmentPlayerBinding.bind(inflater.inflate(R.layout.fragment_player, container, false))
                hasBinding = true
                binding!!.root
            } else {
                hasBinding = false
                binding!!.root
            }
    }

    /**
     * The binding is released here rather than in onDestroyView, because it is reused when the
     * view is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("PlayerFragment", "onDestroy: ")
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("PlayerFragment", "onDestroyView: ")
    }

    override fun onPause() {
        super.onPause()
        // Asks MainActivity to load a native ad when leaving, for the observer in onViewCreated to
        // show.
        Log.i("DownloadsFragment", "onPause: ")
        (activity as? MainActivity)?.loadNativeAd()
    }

    override fun onResume() {
        activity?.also {
            it.setLightStatusBar(true)
            it.setStatusBarColor(R.color.white)
        }
        StatusPaths.screenOpened = false
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again on later resumes.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("PlayerFragment", "showNativeAd: ")

        (activity as? MainActivity)?.run {
            // Fills adNativeFrame only once the holder reports that it has loaded.
            nativeAds.observe(viewLifecycleOwner) { holder ->
                if (holder != null && holder.isLoaded) {
                    this@PlayerFragment.binding?.let {
                        holder.populate(this,R.layout.view_ad_native,it.adNativeFrame)
                    }
                }
            }
        }

        // Registered before the early return because it is bound to the view's lifecycle and has
        // to be added again for each new view. The key matches the tag used in onNameChanged.
        childFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { key, bundle ->
            if (pendingCategory != null) {
                helper.showLoading(this)
                if (pendingCategory == "WHATSAPP") {
                        // The WHATSAPP entry is built in this fragment rather than read from the
                        // source groups. Its row is therefore removed from the cached list by hand
                        // instead of waiting for a new emission.
                        viewModel.deleteDownloadedStatuses {
                            val updated = downloadedFiles.toMutableList()
                            val statusItem = updated.find { it.sourceType == "WHATSAPP" }
                            if (statusItem != null) {
                                updated.remove(statusItem)
                            }
                            foldersAdapter.submitList(updated)
                            helper.hideLoading()
                        }

                } else {
                    // Other categories are left to the flows to refresh the grid. Only the pending
                    // state and the loading indicator are cleared here.
                    viewModel.deleteDownloadedFilesOfCategory(pendingCategory!!) {
                        pendingCategory = null
                        helper.hideLoading()
                    }
                }
            }
        }

        // The adapter and the collectors below run in lifecycleScope, which outlives the view.
        // Running this setup again on a reused binding would add duplicate collectors.
        if (hasBinding.not()) return

        binding!!.downloadedFoldersRecycler.layoutManager = GridLayoutManager(binding!!.root.context,2)
        foldersAdapter = ItemAdapter(this@PlayerFragment)
        binding!!.downloadedFoldersRecycler.adapter = foldersAdapter
        binding!!.allVideosButton.setOnClickListener(DialogClickListener(this, 14))

        binding!!.imageViewPro.setClickCallback {
            activity?.let { ac ->
                ac.logFirebaseEvent("Inappclick")
                val i = Intent(ac, SubscriptionActivity::class.java)
                i.putExtra("fromSplash", false)
                startActivity(i)
            }
        }

        // Work starts on IO. Every touch of a view switches to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            combine(
                viewModel.getSourceGroups(),
                viewModel.getStatuses()
            ) { list, statuses ->
                var newList: List<FileDownloaded> = list
                // With no statuses, the source groups pass through unchanged.
                if (statuses.isNotEmpty()) {
                    val firstStatus = statuses.firstOrNull()
                    if (firstStatus != null) {
                        // The entry stands for all statuses together. Its size is the number of
                        // statuses, and its path and date come from the first one.
                        val statusItem = FileDownloaded(
                            size = statuses.size.toLong(),
                            filePath = firstStatus.path,
                            createdAt = firstStatus.date,
                            sourceType = "WHATSAPP"
                        )

                        fun List<FileDownloaded>.insertAt(index: Int): List<FileDownloaded> =
                            this.toMutableList().apply { add(index, statusItem) }

                        val socialSources = listOf("FACEBOOK", "INSTAGRAM","TIKTOK")
                        // Counts rows, not distinct sources. The index used below is never greater
                        // than the list size, so add is within bounds.
                        val socialCount = list.count { it.sourceType in socialSources }
                        // Example: the groups are FACEBOOK, INSTAGRAM and another source.
                        // socialCount is 2, so the entry goes in at index 2 and becomes the third
                        // tile. With no social rows, it goes at the end.
                        newList = when {
                            socialCount >= 3 -> list.insertAt(3) // add as 4th
                            socialCount == 2 -> list.insertAt(2) // 3rd
                            socialCount == 1 -> list.insertAt(1) // 2nd
                            else -> list + statusItem             // fallback: end
                        }
                    }
                }
                newList
            }.onStart {
                // Shows the loading view before the first combined value arrives.
                withContext(Dispatchers.Main) {
                    binding!!.dataLoadingView.root.show()
                }
            }.collectLatest { downloaded ->
                withContext(Dispatchers.Main) {
                    // Cached before submitting, so the WHATSAPP delete path works from what is on
                    // screen.
                    downloadedFiles = downloaded
                    binding!!.dataLoadingView.root.hide()
                    // The empty state shows only when the combined list, including any WHATSAPP
                    // entry, is empty.
                    binding!!.emptyDownloads.visibility =
                        if (downloaded.isEmpty()) View.VISIBLE else View.GONE
                    foldersAdapter.submitList(downloaded)
                }
            }
        }

        lifecycleScope.launch {
            // Collects billing readiness for as long as the fragment's lifecycle lasts.
            BillingManager.readyState.collect(ViewUpdateTask(this@PlayerFragment, 7))
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }


    /**
     * Adapter callback used to ask for deletion. The tag passed to show must match the key of the
     * result listener in onViewCreated.
     */
    override fun onNameChanged(name: String) {
        pendingCategory = name
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.delete_folder))
        bundle.putString("description", getString(R.string.delete_folder_description))
        val newFragment = DeleteBottomSheet()
        newFragment.arguments = bundle
        newFragment.show(childFragmentManager.beginTransaction(), "DeleteDialog")
    }

    /**
     * Adapter callback used to open a folder. WHATSAPP goes to the status screen, and any other
     * name is passed on as selectedCategory.
     */
    override fun onNameRemoved(name: String) {
        if (name == "WHATSAPP") {
            activity?.findNavController()?.navigate(R.id.action_mainFragment_to_downloadedStatusFragment)
        } else {
            activity?.findNavController()?.navigate(R.id.action_mainFragment_to_downloadedFragment, bundleOf("selectedCategory" to name))
        }
    }

}
