/*
 * Shows downloaded statuses in a RecyclerView, using DiffUtil to match rows by uri and compare
 * their contents. Each bound row loads a thumbnail from the uri with Glide, shows the name, and
 * shows the play icon only for videos. Row and options-button taps go to StatusClickHandler and
 * StatusMenuHandler, which are built on each bind with this adapter and the item.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.downloader.ui.whatsapp.status.model.Status
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemStatusDownloadedBinding
import app.extensions.setClickCallback
import java.io.File
import listeners.StatusActionListener
import ui.downloads.downloadedstatus.PositionProvider

class DownloadedStatusAdapter :
    ListAdapter<Status, DownloadedStatusAdapter.ViewHolder>(diffCallback) {

    var listener: StatusActionListener? = null

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Status>() {
            // Rows with the same uri count as the same item, so a renamed status under an
            // unchanged uri is rebound in place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: Status, newItem: Status): Boolean =
                oldItem.uri == newItem.uri

            // Status supports copy, so this is data class equality over its constructor
            // properties.
            override fun areContentsTheSame(oldItem: Status, newItem: Status): Boolean =
                oldItem == newItem
        }

        /** The row handlers' check that the status's file is still there. */
        fun fileExists(adapter: DownloadedStatusAdapter, item: Status) = adapter.statusFileExists(item)
    }

    /**
     * Checks the item's path on disk, not its uri, so the result turns false once that file is
     * gone.
     */
    fun statusFileExists(item: Status): Boolean {
        val status = item.copy()
        return File(status.path).exists()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemStatusDownloadedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = currentList.size

    inner class ViewHolder(
        private val binding: ItemStatusDownloadedBinding
    ) : PositionProvider(this@DownloadedStatusAdapter, binding) {

        fun bind(item: Status) {

            Glide.with(binding.imageViewThumbnail.context)
                .load(item.uri)
                .into(binding.imageViewThumbnail)

            binding.textViewTitle.text = item.name
            // Set in both branches because holders are recycled: a photo row reusing a video row's
            // holder would otherwise keep the play icon.
            binding.imageViewPlay.visibility = if (item.isVideo) View.VISIBLE else View.GONE

            // File existence is checked at click time by both handlers: a file deleted after binding
            // shows the not-exists message and drops the row.
            binding.root.setClickCallback(StatusClickHandler(this@DownloadedStatusAdapter, item, this)::invoke)
            // The handlers capture this item on every bind, so a recycled holder's clicks act on
            // the item it currently shows.
            binding.imageViewOptions.setClickCallback(StatusMenuHandler(this@DownloadedStatusAdapter, item)::invoke)
        }
    }
}
