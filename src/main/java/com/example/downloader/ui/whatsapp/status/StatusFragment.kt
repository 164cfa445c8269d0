/*
 * Shows one tab of statuses (images, videos or saved) in a swipe-to-refresh list, choosing the tab
 * from the "position" argument. When the view is created it checks storage permission and, on API
 * levels above 29, access to a media folder. If either is missing it opens a permission dialog or
 * a folder-picker dialog; otherwise the view model loads statuses of the tab's type. Status lists,
 * the saved-status repository flow and download-index updates are collected in the view lifecycle
 * scope and passed to StatusFragmentAction with codes 0, 1 and 2. FolderPickerCallback receives
 * folder-picker results, swipe refreshes and the "update" fragment result.
 */
package com.example.downloader.ui.whatsapp.status

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.downloader.dialogs.StatusPermissionDialog
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.UseThisFolderActivity
import com.example.downloader.ui.whatsapp.status.adapter.StatusAdapter
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentStatusBinding
import app.extensions.StatusPaths
import app.extensions.hasMediaFolder
import app.extensions.hasStoragePermission
import app.extensions.openPermissionDialog
import interfaces.StatusActions
import kotlinx.coroutines.launch
import app.status.StatusFragmentAction
import app.status.FolderPickerCallback

class StatusFragment : Hilt_StatusFragment(), StatusActions {

    companion object {
        /**
         * Floor for the shared StatusPaths.counter: onResume reloads only while the counter is
         * above this value.
         */
        const val DEFAULT_INDEX = 0
    }
    var binding: FragmentStatusBinding? = null
    lateinit var adapter: StatusAdapter
    /**
     * Tab index from the arguments: 0 is images, 1 is videos, and any other value is saved
     * statuses.
     */
    private var position = 0
    private var folderLauncher: ActivityResultLauncher<Intent>? = null
    val viewModel by viewModels<StatusViewModel>()
    var statusType = StatusType.IMAGE
    /**
     * Stays true until the first onResume finishes, so that resume does not reload on top of the
     * load started in onViewCreated.
     */
    private var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt gives 0 for a missing key, so arguments without "position" select the image
            // tab. With null arguments the defaults IMAGE and 0 are kept.
            position = it.getInt("position").also { pos ->
                statusType = when (pos) {
                    0 -> StatusType.IMAGE
                    1 -> StatusType.VIDEO
                    else -> StatusType.SAVED
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatusBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    override fun onDestroy() {
        super.onDestroy()
        Log.d("StatusFragment", "onDestroy: $position")
        folderLauncher = null
        binding = null
    }
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("StatusFragment", "onDestroyView: $position")
    }
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            // Example: counter 2 on the video tab (position 1). One resume drops it to 1 and
            // reloads, the next drops it to 0 and reloads, and later resumes skip the reload. The
            // saved tab (position 2) never uses the counter.
            if (StatusPaths.counter > DEFAULT_INDEX && position < 2) {
                StatusPaths.counter--
                checkPermissionsAndLoad()
            }
        }
        if (statusType == StatusType.SAVED)
            // Runs on every resume of the saved tab, including the first.
            viewModel.deleteSavedStatusIfNotExists()
        if (statusType != StatusType.SAVED) {
            // Tied to viewLifecycleOwner, so the listener is removed with the view. Registering
            // again on each resume replaces the earlier listener for the "update" key.
            activity?.supportFragmentManager?.setFragmentResultListener(
                "update",
                viewLifecycleOwner,
                FolderPickerCallback(this)
            )
        }
        firstResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("StatusFragment", "onViewCreated: $position")
        // Loads only on first creation. After recreation, the view model survives and still holds
        // the data.
        if (savedInstanceState == null) checkPermissionsAndLoad()
        // Registered in onViewCreated, before the fragment is started, which the Activity Result
        // API requires.
        folderLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FolderPickerCallback(this)
        )
        adapter = StatusAdapter(this).apply {
            // Items in the saved tab are already downloaded, so its rows hide the download button.
            if (statusType == StatusType.SAVED) hideDownloadButton = true
        }
        binding!!.recyclerView.adapter = adapter
        setListeners()
    }

    private val permissionsCallback = app.adapters.FragmentActionHandler(1, this)
    fun checkPermissionsAndLoad() {
        activity?.let { activity ->
            if (!activity.hasStoragePermission()) {
                // Loading is deferred until access is granted, so the spinner and loading flag are
                // cleared to avoid an endless refresh indicator.
                viewModel.loading.value = false
                binding!!.swipeRefresh.isRefreshing = false
                activity as MainActivity
                // MainActivity runs this callback once storage permission is granted: it asks for
                // the folder first where one is needed, then loads the statuses.
                activity.pendingView = permissionsCallback
                activity.openPermissionDialog()
            } else if (Build.VERSION.SDK_INT > 29 && !activity.hasMediaFolder) {
                viewModel.loading.value = false
                binding!!.swipeRefresh.isRefreshing = false
                openFolderPermissionDialog()
            } else {

                // The saved tab is not loaded here; its list comes from the repository flow
                // collected in setListeners.
                if (statusType != StatusType.SAVED) {
                    viewModel.loading.value = true
                    loadStatuses()
                }

            }
        }
    }

    fun loadStatuses() {
        viewModel.getStatus(statusType)
    }

    fun openFolderPermissionDialog() {
        val dialog = StatusPermissionDialog()
        if (!dialog.isAdded) {
            val transaction = parentFragmentManager.beginTransaction()
            // Callback run from the dialog: builds a document URI for primary:Android/media on
            // external storage as the picker's starting location, launches the document-tree
            // picker, then starts UseThisFolderActivity.
            StatusPermissionDialog.instance = {
                val uri = DocumentsContract.buildDocumentUriUsingTree(
                    DocumentsContract.buildTreeDocumentUri(
                        "com.android.externalstorage.documents",
                        "primary:"
                    ), "primary:Android/media"
                )
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                    putExtra(
                        DocumentsContract.EXTRA_INITIAL_URI, uri
                    )
                }
                folderLauncher?.launch(intent)
                activity?.let {
                    startActivity(
                        Intent(it, UseThisFolderActivity::class.java)
                    )
                }
            }
            dialog.show(transaction, "StatusPermissionDialog")
        }
    }

    private fun setListeners() {
        binding!!.swipeRefresh.setOnRefreshListener(FolderPickerCallback(this))
        if (statusType != StatusType.SAVED) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getStatuses().collect(StatusFragmentAction(this@StatusFragment, 0))
            }
            // When the status list is empty, sets the tab's empty-state icon and text and shows
            // that view only once loading has stopped. When the list has items, hides the
            // empty-state view if it is visible.
            viewModel.loading.observe(viewLifecycleOwner) {
                binding!!.swipeRefresh.isRefreshing = it
                if (viewModel.getStatuses().value.isEmpty()) {
                    showEmptyState(statusType)
                    binding!!.viewNoFiles.root.visibility = if (!it) View.VISIBLE else View.GONE
                } else if (binding!!.viewNoFiles.root.visibility == View.VISIBLE) {
                    binding!!.viewNoFiles.root.visibility = View.GONE
                }
            }
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                // The saved tab reads the repository flow directly, with action code 1 instead of
                // 0.
                viewModel.repository.getStatuses().collect(StatusFragmentAction(this@StatusFragment, 1))
            }
        }
        // Every tab collects download-index updates with action code 2.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.downloadedIndex.collect(
                StatusFragmentAction(
                    this@StatusFragment,
                    2
                )
            )
        }
    }

    /**
     * Picks the empty-state drawable and message for the given type. It reads binding, so it must
     * only be called while the view exists.
     */
    fun showEmptyState(type: StatusType) {
        with(binding!!.root.context) {
            when (type) {
                StatusType.IMAGE -> {
                    binding!!.viewNoFiles.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_no_image_status
                        )
                    )
                    binding!!.viewNoFiles.textView.text =
                        this@StatusFragment.getString(R.string.no_image_status_found)
                }

                StatusType.VIDEO -> {
                    binding!!.viewNoFiles.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_no_video_status
                        )
                    )
                    binding!!.viewNoFiles.textView.text =
                        this@StatusFragment.getString(R.string.no_video_status_found)
                }

                StatusType.SAVED -> {
                    binding!!.viewNoFiles.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_no_saved_status
                        )
                    )
                    binding!!.viewNoFiles.textView.text =
                        this@StatusFragment.getString(R.string.no_saved_status_found)
                }
            }
        }
    }
}
