/*
 * Shows the downloaded folders list, a panel for the first file that is still downloading, and a
 * native ad slot, all fed by flows from a DownloadsViewModel shared with the activity. In
 * onViewCreated the folder flow is combined with the repository's downloaded statuses, which
 * become one extra "WHATSAPP" folder placed after the social folders, and the result feeds
 * ItemAdapter and the empty view. Through StringCallback, onNameChanged stores a folder key and
 * opens DeleteBottomSheet, and a result posted under the "DeleteDialog" key then runs the matching
 * delete. onNameRemoved opens that folder's screen. The companion object holds a file handed over
 * for playback, which openHandedOverFile consumes once.
 */
package com.example.downloader.ui.downloads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.ItemAdapter
import app.billing.BillingManager
import app.downloads.callbacks.StringCallback
import app.extensions.getNavController
import app.extensions.hide
import app.extensions.invisible
import app.extensions.isImageFile
import app.extensions.isAudioFile
import app.extensions.logFirebaseEvent
import app.extensions.openFile
import app.extensions.setClickCallback
import app.extensions.show
import app.extensions.StatusPaths
import app.listeners.LoadingController
import ui.SystemBars.setStatusBarLight
import ui.SystemBars.setStatusBarColor
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentDownloadsBinding
import com.evdevio.location.mobile.call.locator.callerid.databinding.ViewDataLoadingBinding
import common.DialogClickListener
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SubscriptionActivity
import com.example.downloader.utils.Utils
import com.google.android.material.imageview.ShapeableImageView
import com.evdevio.location.mobile.call.locator.callerid.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

class DownloadsFragment : Fragment(), StringCallback {

    /**
     * True only when the latest onCreateView inflated a fresh layout; when it is false,
     * onViewCreated skips the list, click and collector setup.
     */
    private var viewsBound = false
    /**
     * Kept across onDestroyView and cleared only in onDestroy, so a recreated view reuses the same
     * inflated layout for as long as this fragment instance lives.
     */
    private var binding: FragmentDownloadsBinding? = null

    /**
     * Assigned only in the onViewCreated setup block; the delete handler and the refresh collector
     * use it, so that block must have run at least once.
     */
    lateinit var foldersAdapter: ItemAdapter

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * flows.
     */
    val viewModel: DownloadsViewModel by activityViewModels()

    /**
     * Created on first use, when a delete starts.
     */
    private val loader by lazy {
        LoadingController()
    }

    /**
     * Folder key of the requested delete, set by onNameChanged before the sheet opens and read
     * when the "DeleteDialog" result arrives; cleared only after a category delete finishes.
     */
    var pendingDeleteFolder: String? = null
    /**
     * Last list given to the adapter, written on the main thread by the collector, so the
     * "WHATSAPP" delete can drop that folder from what is shown.
     */
    private var folders: List<FileDownloaded> = listOf()

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {

        // Inflates only once per fragment instance; later calls return the kept root.
        if (binding == null) {

            val view = inflater.inflate(
                R.layout.fragment_downloads,
                container,
                false
            )

            // Finds a view the layout must contain, failing with its resource name otherwise
            fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id)
                    )

            // Each lookup checks that the layout holds the id before binding and fails with the
            // resource name if it does not.
            val frameView = requireChild<FrameLayout>(R.id.adNativeFrame)
            val currentDownloadingView = requireChild<ConstraintLayout>(R.id.currentDownloadingView)
            val headerBinding = ViewDataLoadingBinding.bind(requireChild<View>(R.id.dataLoadingView))
            val listView = requireChild<RecyclerView>(R.id.downloadedFoldersRecycler)
            requireChild<ConstraintLayout>(R.id.downloadingInfoContainer)
            requireChild<TextView>(R.id.downloadingTextView)
            requireChild<ConstraintLayout>(R.id.downloadingView)
            val footerLayout = requireChild<LinearLayout>(R.id.emptyDownloads)
            val imageViewDelete = requireChild<ImageView>(R.id.imageViewDelete)
            val imageViewPlay = requireChild<ImageView>(R.id.imageViewPlay)
            val imageViewPlayPause = requireChild<ImageView>(R.id.imageViewPlayPause)
            val imageViewPro = requireChild<ImageView>(R.id.imageViewPro)
            val imageViewThumbnail = requireChild<ShapeableImageView>(R.id.imageViewThumbnail)
            val imageViewVault = requireChild<ImageView>(R.id.imageViewVault)
            val progressBar = requireChild<ProgressBar>(R.id.progressBar)
            val remainingTimeViews = requireChild<Group>(R.id.remainingTimeViews)
            requireChild<TextView>(R.id.textTitle)
            requireChild<TextView>(R.id.textView)
            val remainingTime = requireChild<TextView>(R.id.textViewInfo)
            val speedTextView = requireChild<TextView>(R.id.textViewRemainingTime)
            val totalSizeTextView = requireChild<TextView>(R.id.textViewSpeed)
            val statusTextView = requireChild<TextView>(R.id.textViewTitle)
            requireChild<ConstraintLayout>(R.id.toolbar)
            requireChild<View>(R.id.toolbar_shadow_view)
            val viewAllDownloading = requireChild<TextView>(R.id.viewAllDownloading)

            // Reached only after every required view was found.
            binding = FragmentDownloadsBinding.bind(view)

            viewsBound = true
        } else {

            viewsBound = false

        }

        // Non-null here, because it was either set above or kept from an earlier call.
        return binding!!.root
    }

    override fun onDestroy() {

        super.onDestroy()

        // Releasing the binding here rather than in onDestroyView is what lets onCreateView reuse
        // it.
        binding = null

        Log.i("DownloadsFragment", "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()


        Log.i("DownloadsFragment", "onDestroyView: ")
    }

    override fun onPause() {
        super.onPause()
        // While this screen is paused, asks the host to load a native ad if the host is a
        // MainActivity; the ad reaches the frame through the nativeAds observer set in
        // onViewCreated.
        Log.i("DownloadsFragment", "onPause: ")
        (activity as? MainActivity)?.loadNativeAd()

    }


    override fun onResume() {
        super.onResume()

        // Registered with this fragment as lifecycle owner, so the callback only acts while the
        // fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            onBackPressedCallback
        )

        // Uses a light status bar with a white background while this screen is shown.
        activity?.apply {

            setStatusBarLight(
                this,
                true
            )

            setStatusBarColor(
                this,
                R.color.white
            )
        }

    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


         // Fills the ad frame each time the host publishes a loaded ad; the observer follows the
         // view lifecycle, so it stops when the view is destroyed.
         Log.i("DownloadsFragment", "showNativeAd: ")

        (activity as? MainActivity)?.let { host ->
            host.nativeAds.observe(viewLifecycleOwner) { adPair ->
                if (adPair != null && adPair.isLoaded) {
                    binding?.let { bind ->
                        adPair.populate(host, R.layout.view_ad_native, bind.adNativeFrame)
                    }
                }
            }
        }


        // Registered before the viewsBound check so a reused view still handles delete results;
        // the key matches the tag used when DeleteBottomSheet is shown in onNameChanged.
        parentFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
            pendingDeleteFolder?.let {
                // The loader stays visible until the view model calls back.
                loader.showLoading(this)
                // The "WHATSAPP" folder is built from statuses rather than stored files, so it has
                // its own delete and is removed from the shown list directly.
                if (pendingDeleteFolder == "WHATSAPP") {

                    viewModel.deleteDownloadedStatuses {

                        val updatedFolders =
                            folders.toMutableList()

                        // Only the first entry with that source type is removed; the combine step
                        // adds at most one such entry.
                        val waFolder =
                            updatedFolders.firstOrNull {
                                it.sourceType == "WHATSAPP"
                            }

                        if (waFolder != null) {

                            updatedFolders.remove(waFolder)
                        }

                        foldersAdapter.submitList(
                            updatedFolders
                        )

                        loader.hideLoading()
                    }

                } else {

                    // Any other folder key is passed as the category to delete.
                    viewModel.deleteDownloadedFilesOfCategory(
                        category = it
                    ) {
                        pendingDeleteFolder = null

                        loader.hideLoading()
                    }
                }
            }
        }

        // The code below wires the freshly inflated views. The collectors run in the fragment's
        // lifecycleScope, so they outlive the view and are not started again when a binding is
        // reused.
        if (!viewsBound) return
        binding!!.apply {
            // A grid with one column, which lays the folders out as a vertical list.
            val layoutManager = GridLayoutManager(root.context, 1)
            downloadedFoldersRecycler.layoutManager = layoutManager

            foldersAdapter = ItemAdapter(this@DownloadsFragment)
            downloadedFoldersRecycler.adapter = foldersAdapter


            imageViewVault.setOnClickListener(DialogClickListener(this@DownloadsFragment, 10))


            imageViewPro.setClickCallback {

                activity?.apply {

                    logFirebaseEvent(
                        "Inappclick"
                    )

                    this@DownloadsFragment.startActivity(
                        Intent(
                            this,
                            SubscriptionActivity::class.java
                        )
                            .apply {

                                putExtra(
                                    "fromSplash",
                                    false
                                )
                            }
                    )
                }
            }


           // Does nothing if the activity is gone or no NavController is found.
           viewAllDownloading.setClickCallback {

                val nav =
                    activity?.getNavController()

               nav?.navigate(
                    R.id.action_mainFragment_to_downloadingFragment,
                    null
                )

            }

            // Combining runs on Dispatchers.Default, and every view change below switches to Main.
            lifecycleScope.launch(Dispatchers.Default) {

                val folderFlow = viewModel.folders

                // WhatsApp downloaded statuses
                val waFlow =
                    viewModel.statusRepository.getStatuses()

                // combine waits until both flows have emitted once, then emits again whenever
                // either changes, using the latest value of each.
                folderFlow.combine(waFlow) { folders, waStatuses ->

                    var updatedFolders: List<FileDownloaded> = folders

                    // WhatsApp folder
                    if (waStatuses.isNotEmpty()) {

                        // One folder stands for all statuses: size holds their count rather than
                        // bytes, and the path and date come from the first status, so for example
                        // 4 statuses give a size of 4.
                        val waFolder =
                            waStatuses.firstOrNull()
                                ?.let { item ->

                                    FileDownloaded(
                                        size = waStatuses.size
                                            .toLong(),
                                        filePath = item.path,
                                        createdAt = item.date,
                                        sourceType = "WHATSAPP"
                                    )
                                }

                        if (waFolder != null) {

                            // The WhatsApp folder follows the social media folders, at most in fourth place
                            val socialCount = folders.count {
                                listOf("FACEBOOK", "INSTAGRAM", "TIKTOK").contains(it.sourceType)
                            }

                            // The insertion index equals the number of social folders, capped at
                            // 3, so it never exceeds the list size. With FACEBOOK, INSTAGRAM, X
                            // the count is 2 and the result is FACEBOOK, INSTAGRAM, WHATSAPP, X;
                            // with no social folders the new folder goes last.
                            updatedFolders = when {
                                socialCount >= 3 -> folders.toMutableList().apply { add(3, waFolder) }
                                socialCount == 2 -> folders.toMutableList().apply { add(2, waFolder) }
                                socialCount == 1 -> folders.toMutableList().apply { add(1, waFolder) }
                                else -> folders + listOf(waFolder)
                            }
                        }
                    }

                    updatedFolders
                }
                    .onStart {

                        // onStart runs before the first combined value, so the loading view shows
                        // until a list arrives.
                        withContext(
                            Dispatchers.Main
                        ) {

                            binding!!.dataLoadingView.root
                                .show()
                        }
                    }
                    .collectLatest { finalList ->

                        withContext(
                            Dispatchers.Main
                        ) {

                            // collectLatest cancels this block if a newer list arrives first, so
                            // only the latest list is applied. The empty view shows only when the
                            // list has no folders at all, including the statuses folder.
                            folders =
                                finalList

                            // loader hide
                            binding!!.dataLoadingView.root
                                .hide()

                            // footer
                            binding!!.emptyDownloads.visibility =
                                if (
                                    finalList.isNotEmpty()
                                ) {
                                    View.GONE

                                } else {
                                    View.VISIBLE
                                }

                            // submit adapter
                            foldersAdapter.submitList(
                                finalList
                            )
                        }
                    }
            }


            lifecycleScope.launch {
                BillingManager.readyState.collect {
                    if (!it) {

                        // invisible keeps the Pro icon's space in the layout; the icon is hidden
                        // once readyState emits false and is not shown again here.
                        binding?.imageViewPro?.invisible()
                    }
                }
            }

            lifecycleScope.launch {
                Utils.nullStateFlow.collect {
                    // Each emission redraws every row, because the adapter is given no detail of
                    // what changed.
                    foldersAdapter.notifyDataSetChanged()
                }
            }

            lifecycleScope.launch {
                // Each emission of getAllFiles refreshes the downloading panel.
                viewModel.getAllFiles().collect { downloadedFiles ->

                    setFilesView(downloadedFiles)
                }
            }

        }

    }

    /**
     * Finishes the whole activity on back press instead of popping this fragment.
     */
    private val onBackPressedCallback =

        object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }


    private fun setFilesView(
        downloadingList: List<FileData>?,
    ) {

        // Returns quietly once onDestroy has released the binding.
        val bind = binding ?: return

        // A null list and an empty list both hide the panel.
        if (downloadingList.isNullOrEmpty()) {

            bind.currentDownloadingView.hide()

            return
        }

        bind.currentDownloadingView.show()

        // Only the first file is shown; the full list is reached through viewAllDownloading.
        val data = downloadingList.first()

        bind.textViewTitle.text =
            getStatusText(
                bind.root.context,
                data.status
            )

        // Both listeners capture this FileData as it is now and are replaced on the next emission,
        // so a tap acts on the status from the latest list.
        bind.imageViewDelete.setClickCallback(
            CancelDownloadClickListener(data, this)
        )

        bind.imageViewPlayPause.setClickCallback(
            PauseResumeClickListener(data, this)
        )
    }

     /**
      * The StringCallback entry used for deleting a folder: it records the key and opens the
      * confirmation sheet.
      */
     override fun onNameChanged(data: String) {

         pendingDeleteFolder = data

         val args = Bundle().apply {

             putString(
                 "title",
                 getString(
                     R.string.delete_folder
                 )
             )

             putString(
                 "description",
                 getString(
                     R.string.delete_folder_description
                 )
             )
         }

         val dialog =

             DeleteBottomSheet()
                 .apply {

                     arguments = args
                 }

         // Shown on the parent FragmentManager, the same manager on which the "DeleteDialog"
         // result listener is registered.
         dialog.show(
             parentFragmentManager
                 .beginTransaction(),
             "DeleteDialog"
         )
     }

     /**
      * Opens a folder: the "WHATSAPP" key goes to the statuses screen, and any other key goes to
      * the downloaded screen with that key as selectedCategory.
      */
     override fun onNameRemoved(data: String) {

         if (data == "WHATSAPP") {
             activity?.getNavController()?.navigate(
                 R.id.action_mainFragment_to_downloadedStatusFragment,
                 null
             )
         } else {
             activity?.getNavController()?.navigate(
                 R.id.action_mainFragment_to_downloadedFragment,
                 bundleOf(
                     "selectedCategory" to data
                 )
             )
         }

     }

     /**
      * Process-wide state, not tied to any one fragment instance.
      */
     companion object {
         /**
          * Request flag for openHandedOverFile, which resets it when it is used.
          */
         var pfPlayMode = false
         var pfPlayFile: FileData? = null

         /**
          * Opens the finished file DownloadingFragment hands over (pfPlayFile) on its own, at index 0:
          * an image in the viewer, audio in another app, a video in the player.
          */
         fun openHandedOverFile(activity: FragmentActivity?) {
             // The flag is cleared before the file is checked, so a request with no file is
             // dropped rather than kept for later.
             if (!pfPlayMode) return
             pfPlayMode = false
             val f = pfPlayFile ?: return
             activity?.let { logFirebaseEvent(it, "DownloadVideoPlay") }
             // A one-item list is stored so that currentIndex 0 points at this file.
             StatusPaths.setStatusFiles(listOf(Utils.toFileDownloaded(f)))
             val args = bundleOf("currentIndex" to 0)
             when {
                 isImageFile(f.title) -> activity?.getNavController()?.navigate(R.id.imageViewFragment, args)
                 // An "audio/mp4" mime type counts as audio even when the title does not.
                 isAudioFile(f.title) || f.mimeType == "audio/mp4" -> activity?.openFile(Utils.toFileDownloaded(f))
                 else -> activity?.getNavController()?.navigate(R.id.videoPlayerFragment, args)
             }
         }

         /**
          * Codes 0, 1 (running), 2, 3, 5 and 6 have their own text. Every other code, including
          * unknown ones, falls back to paused.
          */
         fun getStatusText(context: Context, status: Int): String {
             // For example, status 4 has no case of its own and shows as paused.
             return when (status) {
                 0 -> context.getString(R.string.connecting)
                 1 -> context.getString(R.string.downloading)
                 2 -> context.getString(R.string.waiting)
                 3 -> context.getString(R.string.failed)
                 5 -> context.getString(R.string.completed)
                 6 -> context.getString(R.string.waiting_for_connection)
                 else -> context.getString(R.string.paused)
             }
         }
     }

}
