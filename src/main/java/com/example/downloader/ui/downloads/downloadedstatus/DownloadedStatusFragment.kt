/*
 * Lists the saved statuses newest first and lets the user share, repost or delete each one. The
 * list is collected from the view model's repository while the view exists, and it switches
 * between a loading view, the list and an empty view. A native ad from the host MainActivity fills
 * a frame once it has loaded. Deleting shows a confirmation sheet whose "DeleteDialog" result goes
 * to DownloadedStatusCallbacks. The binding exists from onCreateView to onDestroy, and every `!!`
 * access assumes it is still set.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.example.downloader.dialogs.DeleteBottomSheet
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
    /**
     * Set in onCreateView and cleared in onDestroy; code that may run after that point reaches it
     * through safe calls.
     */
    @JvmField var binding: FragmentDownloadedStatusBinding? = null
    val viewModel by viewModels<StatusViewModel>()
    val adapter = DownloadedStatusViewHolder()
    val statusType = StatusType.SAVED
    /**
     * Registered at construction, as the result API requires before the fragment is created. Only
     * a RESULT_OK deletes the status selected in the view model; a cancelled or failed request
     * leaves it in place and shows the failure message.
     */
    @JvmField val deleteIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(), DownloadedStatusCallbacks(this))
    val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling first makes the dispatcher skip this callback on the re-dispatch
                // below, so the next handler or the activity's default runs instead of this method
                // being called again.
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
        // The fragment is passed as lifecycle owner, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.listener = this
        binding!!.recyclerViewDownloadedStatus.adapter = adapter
        // Observing native ad
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.nativeAds.observe(viewLifecycleOwner) { nativeAd ->
                if (nativeAd != null && nativeAd.isLoaded) {
                    // The ad can arrive after the binding is cleared, and this safe call then
                    // skips populating it.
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
                    // Runs before the first list arrives, so the loader is visible until then.
                    binding!!.dataLoadingView.root.show()
                }
                .collectLatest {
                    binding!!.dataLoadingView.root.hide()
                    // Shows a reversed view of the list, for example [a, b, c] is shown as c, b,
                    // a.
                    adapter.submitList(it.asReversed())
                    // Only an empty list shows the no-files view; any later non-empty list hides
                    // it again.
                    binding!!.viewNoFiles.root.visibility =
                        if (it.isEmpty()) View.VISIBLE else View.GONE
                }
        }
        binding!!.imageViewBack.setClickCallback {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // The key and the fragment manager match those used to show DeleteBottomSheet, so its
        // result reaches this listener. Using viewLifecycleOwner removes the listener with the
        // view.
        parentFragmentManager.setFragmentResultListener(
            "DeleteDialog",
            viewLifecycleOwner,
            DownloadedStatusCallbacks(this))
    }

    fun showFileNotExists(status: Status) {
        // The database row is removed because its file is gone, then the user is told why.
        viewModel.deleteStatusFromDb(status)
        showSnackBar(
            binding!!.root, getString(R.string.file_does_not_exists)
        )
    }

    // The row menu's entries (StatusMenuHandler): share, repost to WhatsApp, or delete the saved copy once confirmed.
    fun onStatusMenuItemClick(item: MenuItem, status: Status): Boolean {
        // The delete entry only opens the confirmation sheet; the status itself is not passed to
        // it here.
        if (item.itemId == R.id.nav_delete_status) {
            val args = bundleOf("title" to getString(R.string.delete_file), "description" to getString(R.string.delete_file_description))
            DeleteBottomSheet().apply { arguments = args }.show(parentFragmentManager, "DeleteDialog")
            return true
        }
        // The MIME type follows status.isVideo, and the stored uri string is parsed to the stream
        // extra.
        val intent = Intent(Intent.ACTION_SEND).setType(if (status.isVideo) "video/*" else "image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse(status.uri))
        if (item.itemId == R.id.nav_repost_status) intent.setPackage("com.whatsapp")
        try {
            // A repost targets WhatsApp directly, while sharing goes through a chooser that has no
            // title.
            startActivity(if (item.itemId == R.id.nav_repost_status) intent else Intent.createChooser(intent, null))
        } catch (e: Exception) {
            // Any failure to start the activity shows this same message, including for a plain
            // share.
            showSnackBar(binding!!.root, getString(R.string.whatsapp_not_installed))
        }
        return true
    }
}
