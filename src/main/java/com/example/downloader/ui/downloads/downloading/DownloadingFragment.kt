/*
 * Shows the list of files being downloaded, with an optional native ad above it. The view binding
 * is created in onCreateView, filled in onViewCreated and cleared in onDestroyView, so binding is
 * non-null only while the view exists. In onViewCreated, an ItemAdapter with this fragment as its
 * StatusListener backs the RecyclerView, and the view model's file flow is collected into a
 * ViewUpdateTask. Opening an item either removes the record when its file is missing or passes the
 * item to DownloadsFragment through its static fields. A back callback added on each resume
 * removes itself on the first press and passes that press on.
 */
package com.example.downloader.ui.downloads.downloading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.adapters.ItemAdapter
import app.downloads.callbacks.StatusListener
import app.ui.updates.ViewUpdateTask
import com.example.downloader.models.BottomDialogOptions
import com.example.downloader.models.FileData
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.ui.downloads.DownloadsViewModel
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentDownloadingBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.StatusPaths
import app.extensions.setClickCallback
import app.extensions.showSnackBar
import kotlinx.coroutines.launch
import java.io.File

@AndroidEntryPoint
class DownloadingFragment : Hilt_DownloadingFragment(), StatusListener {

    /**
     * Any `!!` on this field throws if it runs after onDestroyView or before onCreateView.
     */
    var binding: FragmentDownloadingBinding? = null
    lateinit var adapter: ItemAdapter
    /**
     * activityViewModels scopes this view model to the host activity, so other fragments of that
     * activity get the same instance.
     */
    val viewModel: DownloadsViewModel by activityViewModels()
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Let the next handler in the dispatcher take over
            remove()
            // The callback was removed first, so this press goes to the next handler or to the
            // activity's default. Without the remove, the press would come back to this callback
            // again.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val deleteOption = BottomDialogOptions(
            R.drawable.ic_delete, getString(R.string.delete),
        )

        val goToWebPageOption = BottomDialogOptions(
            R.drawable.ic_go_to_page, getString(R.string.go_to_website),
        )

        val seeTheOtherVideos = BottomDialogOptions(
            R.drawable.ic_other_resolutions, getString(R.string.other_resolutions),
        )

        listOf(deleteOption, goToWebPageOption, seeTheOtherVideos)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_downloading, container, false)
        binding = FragmentDownloadingBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.loadNativeAd()
        // Clearing the field keeps the destroyed view hierarchy from being held by the fragment.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The callback removes itself on its first use, so adding it here turns it on again each
        // time the fragment resumes. Passing the fragment as owner ties it to the fragment's
        // lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.nativeAds.observe(viewLifecycleOwner) { nativeAd ->
                if (nativeAd != null && nativeAd.isLoaded) {
                    // The safe call skips the ad when no binding is present.
                    binding?.adNativeFrame?.let { nativeFrameLayout ->
                        nativeAd.populate(
                            context = mainActivity,
                            nativeLayout = R.layout.view_ad_native,
                            flLayout = nativeFrameLayout,
                        )
                    }
                }
            }
        }

        adapter = ItemAdapter(this)
        binding!!.recyclerViewDownloading.adapter = adapter
        // With no item animator, list updates are drawn without item animations.
        binding!!.recyclerViewDownloading.itemAnimator = null

        binding!!.imageViewBack.setClickCallback {
            // This goes through the dispatcher, so the back callback above handles the tap like a
            // system back press.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Bound to viewLifecycleOwner rather than the fragment lifecycle, so collection ends
        // when this view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAllFiles().collect(ViewUpdateTask(this@DownloadingFragment, 4))
        }
    }

    override fun openDownloadedFile(item: FileData) {
        // filePath and title are joined with no separator, so filePath must end with one. For
        // example, "/sdcard/Download/" + "clip.mp4" gives "/sdcard/Download/clip.mp4".
        val file = File(item.filePath + item.title)
        if (!file.exists()) {
            StatusPaths.screenOpened = false
            val message = getString(R.string.file_does_not_exists)
            binding!!.root.showSnackBar(message)
            // If the file is missing, its record is deleted by id. A null id throws here.
            viewModel.deleteDownloadingFile(item.id!!)
        } else {
            // Hand the file over to DownloadsFragment, which opens it
            DownloadsFragment.pfPlayMode = true
            // The mode flag and the item are both set before openHandedOverFile is called with the
            // host activity.
            DownloadsFragment.pfPlayFile = item
            DownloadsFragment.openHandedOverFile(activity)
        }
    }
}
