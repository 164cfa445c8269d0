package com.example.downloader.ui.downloads.downloadedstatus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import app.extensions.getNavController
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.whatsapp.status.StatusViewModel
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentDownloadedStatusBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.hide
import app.extensions.setClickCallback
import app.extensions.show
import app.extensions.showSnackBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listeners.StatusActionListener

@AndroidEntryPoint
class DownloadedStatusFragment : Hilt_DownloadedStatusFragment(), StatusActionListener {
    private var binding: FragmentDownloadedStatusBinding? = null
    private val viewModel by viewModels<StatusViewModel>()
    private val adapter = DownloadedStatusViewHolder()
    private val statusType = StatusType.SAVED
    /**
     * Registered at construction, as the result API requires before the fragment is created. Only
     * a RESULT_OK deletes the status held as pending in the view model; a cancelled or failed
     * request leaves it in place.
     */
    private val deleteIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                viewModel.pendingDeleteStatus?.let { viewModel.deleteStatus(it) }
            }
        }
    }
    val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling first lets the re-dispatched back press reach the next callback or the
                // activity instead of looping back into this one.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDownloadedStatusBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("DownloadedStatusFragment", "onDestroy: ")
        (activity as? MainActivity)?.loadNativeAd()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.listener = this
        binding!!.recyclerViewDownloadedStatus.adapter = adapter
        // Observing native ad
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.nativeAds.observe(viewLifecycleOwner) { nativeAd ->
                if (nativeAd != null && nativeAd.isLoaded) {
                    binding?.let {
                        nativeAd.populate(
                            mainActivity,
                            R.layout.view_ad_native,
                            it.adNativeFrame
                        )
                    }
                }
            }
        }
        // Observing list of downloaded statuses
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repository
                .getStatuses()
                .onStart {
                    // The loading view is shown before the first emission and stays until the
                    // first list arrives.
                    binding!!.dataLoadingView.root.show()
                }
                .collectLatest {
                    binding!!.dataLoadingView.root.hide()
                    // The list is shown reversed, so the last item emitted by the repository
                    // appears first.
                    adapter.submitList(it.asReversed())
                    // The empty-state view is shown only when the emitted list has no items, after
                    // the loading view is hidden.
                    binding!!.viewNoFiles.root.visibility =
                        if (it.isEmpty()) View.VISIBLE else View.GONE
                }
        }
        binding!!.imageViewBack.setClickCallback {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        parentFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner
        ) { _, _ ->
        }
    }

    fun showFileNotExists(status: Status) {
        // The database entry is removed before the message is shown, so the missing file no longer
        // appears in the list.
        viewModel.deleteStatusFromDb(status)
        showSnackBar(
            binding!!.root, getString(R.string.file_does_not_exists)
        )
    }

    // The row's click: the viewer pages through the saved statuses from the one clicked.
    override fun onStatusClick(status: Status, position: Int) {
        ViewStatusFragment.statusList = ArrayList(adapter.currentList)
        try {
            activity?.getNavController()?.navigate(
                R.id.action_downloadedStatusFragment_to_viewStatusFragment,
                bundleOf("statusType" to statusType, "currentIndex" to position)
            )
        } catch (e: Exception) {
            Log.e("DownloadedStatusFragment", "onClick: ", e)
        }
    }

    // The row's menu: share, repost to WhatsApp or delete the saved copy.
    override fun onStatusOptionsClick(status: Status) {
        val anchor = binding?.recyclerViewDownloadedStatus ?: return
        if (!adapter.statusFileExists(status)) return showFileNotExists(status)
        PopupMenu(anchor.context, anchor).apply {
            menuInflater.inflate(R.menu.menu_downloaded_statuses, menu)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.nav_delete_status -> {
                        viewModel.pendingDeleteStatus = status
                        viewModel.deleteDownloadedStatus(status, deleteIntentLauncher)
                    }
                    else -> {
                        val intent = Intent(Intent.ACTION_SEND).setType(if (status.isVideo) "video/*" else "image/*")
                            .putExtra(Intent.EXTRA_STREAM, Uri.parse(status.uri))
                        if (item.itemId == R.id.nav_repost_status) intent.setPackage("com.whatsapp")
                        try {
                            startActivity(if (item.itemId == R.id.nav_repost_status) intent else Intent.createChooser(intent, null))
                        } catch (e: Exception) {
                            showSnackBar(binding!!.root, getString(R.string.whatsapp_not_installed))
                        }
                    }
                }
                true
            }
        }.show()
    }
}
