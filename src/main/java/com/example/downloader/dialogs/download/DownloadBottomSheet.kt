/*
 * Lists the files found for a page and hands the one the user picks to listener. The caller fills
 * fileList before the view is created. onViewCreated takes the first entry as fileData for the
 * header title and thumbnail, and gives QualityAdapter a copy of the list. The current title is
 * stamped onto whichever file is picked, so a rename returned by RenameBottomSheet as its "title"
 * result carries into the download. The close and rename buttons go through
 * BottomSheetClickListener kinds 0 and 1, and Utils.falseStateFlow is collected into
 * ViewUpdateTask kind 3 while the view lives.
 */
package com.example.downloader.dialogs.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.StatusPaths
import app.extensions.formatFileSize
import app.ui.dialogs.BottomSheetClickListener
import app.ui.updates.ViewUpdateTask
import com.bumptech.glide.Glide
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetDownloadBinding
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemDownloadQualityBinding
import com.example.downloader.models.FileData
import com.example.downloader.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The videos (or images) found on a page, one row per quality. Tapping a row hands that file to
 * listener, which starts the download (HomeFragment's DownloadSheetListener).
 */
class DownloadBottomSheet : BottomSheetDialogFragment() {
    /**
     * Must be filled before the view is created, because the adapter takes a snapshot of it once,
     * in onViewCreated.
     */
    val fileList = ArrayList<FileData>()
    val items: List<FileData> get() = fileList
    var listener: ((FileData) -> Unit)? = null
    var binding: BottomSheetDownloadBinding? = null
    var adapter: QualityAdapter? = null

    /** The file shown at the top: its title is the one the rename sheet edits. */
    @JvmField
    var fileData = FileData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = BottomSheetDownloadBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bind = binding!!
        // An empty list leaves the default FileData, so the title is empty and no thumbnail loads.
        fileList.firstOrNull()?.let { fileData = it }
        bind.textViewTitle.text = fileData.title
        if (fileData.thumbnail.isNotEmpty()) {
            Glide.with(this).load(fileData.thumbnail).placeholder(R.drawable.thumbnail).into(bind.imageViewThumbnail)
        }
        val qualityAdapter = QualityAdapter { picked ->
            picked.title = fileData.title
            listener?.invoke(picked)
        }
        adapter = qualityAdapter
        bind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        bind.recyclerView.adapter = qualityAdapter
        // A copy is submitted because ListAdapter diffs against the list it was given; later edits
        // to fileList must not change the adapter's list behind its back.
        qualityAdapter.submitList(items.toList())
        bind.imageViewClose.setOnClickListener(BottomSheetClickListener(this, 0))
        bind.imageViewRename.setOnClickListener(BottomSheetClickListener(this, 1))
        parentFragmentManager.setFragmentResultListener("RenameBottomSheet", viewLifecycleOwner) { _, result ->
            result.getString("title")?.let {
                fileData.title = it
                binding?.textViewTitle?.text = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            Utils.falseStateFlow.collect(ViewUpdateTask(this@DownloadBottomSheet, 3))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the download button open a sheet again.
        StatusPaths.screenOpened = false
        binding = null
        adapter = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** One row per found file: its quality and size. */
    class QualityAdapter(private val onPick: (FileData) -> Unit) :
        ListAdapter<FileData, QualityAdapter.Holder>(object : DiffUtil.ItemCallback<FileData>() {
            /**
             * Rows are matched by url, so two entries with the same url count as one item when the
             * diff is worked out.
             */
            override fun areItemsTheSame(oldItem: FileData, newItem: FileData) = oldItem.url == newItem.url
            override fun areContentsTheSame(oldItem: FileData, newItem: FileData) = oldItem == newItem
        }) {

        class Holder(val binding: ItemDownloadQualityBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDownloadQualityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position)
            val context = holder.binding.root.context
            holder.binding.textViewQuality.text = when {
                // Example: quality "720" shows as "720p", "HD" shows as it is, and an empty
                // quality falls back to the video string.
                item.quality.isEmpty() -> context.getString(R.string.video)
                item.quality.all { it.isDigit() } -> item.quality + "p"
                else -> item.quality
            }
            /**
             * An unknown size (0 or less) leaves the size text blank.
             */
            holder.binding.textViewSize.text = if (item.size > 0) formatFileSize(item.size) else ""
            holder.binding.root.setOnClickListener { onPick(item) }
        }
    }
}
