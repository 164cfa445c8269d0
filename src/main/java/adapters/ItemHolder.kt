/*
 * One adapter class drives two different lists, chosen by the constructor's viewType. Type 2 reads
 * folders from the folders differ, and any other value reads file rows from differ. Every position
 * reports that same view type, so each adapter creates only one holder kind, and onBindViewHolder
 * tells them apart by holder class. The click listeners receive the adapter itself and reach the
 * screen through listener.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.formatFileSize
import app.listeners.MultiActionClickListener
import app.ui.binding.FileItemBinding
import com.bumptech.glide.Glide
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemFolderBinding
import com.example.downloader.models.Bucket
import com.example.downloader.models.FileDownloaded
import folders.FolderBucketHolder
import playlist.listeners.PlaylistRowClickListener
import playlist.listeners.PlaylistRowHolder

/**
 * The list of the all-videos pages: viewType 2 lists the device's video folders (FoldersFragment),
 * 3 its videos (PlayListFragment). The row clicks go to callback (FoldersActions or
 * PlaylistActionCallback).
 */
class ItemHolder(val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The owning page sets this before any clicks arrive. The click listeners read it back through
     * callback and cast it to the interface they expect.
     */
    var listener: Any? = null
    val callback: Any? get() = listener

    /** 0 for the grid, 1 for the list; the pages set the matching layout manager. */
    var layoutMode = 0

    val differ = AsyncListDiffer(this, Same<FileDownloaded>())
    /**
     * Both differs post their updates to this adapter, but getItemCount counts only the one that
     * matches viewType.
     */
    val folders = AsyncListDiffer(this, Same<Bucket>())

    /**
     * Feeds the folder list only. The file rows are read from differ.
     */
    fun submitList(list: List<Bucket>?) = folders.submitList(list)

    override fun getItemCount() = if (viewType == 2) folders.currentList.size else differ.currentList.size

    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // type always equals the constructor's viewType, because getItemViewType returns that
        // value for every position.
        return if (type == 2) FolderBucketHolder(ItemFolderBinding.inflate(inflater, parent, false))
        else PlaylistRowHolder(this, FileItemBinding.inflate(inflater, parent as RecyclerView))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FolderBucketHolder) {
            val item = folders.currentList[position]
            holder.binding.textViewFolderName.text = item.folderName
            holder.binding.root.setOnClickListener(MultiActionClickListener(3, this, item, holder))
            return
        }
        holder as PlaylistRowHolder
        val item = differ.currentList[position]
        val binding = holder.binding
        // A file with mime type audio/mp4 gets the music placeholder and every other file gets the
        // video one. Glide shows the placeholder while loading and again if filePath fails to
        // load.
        val thumbnail = if (item.mimeType == "audio/mp4") R.drawable.thumbnail_music else R.drawable.thumbnail
        Glide.with(binding.root.context).load(item.filePath).placeholder(thumbnail).error(thumbnail).into(binding.thumbnailView)
        binding.titleView.text = item.title
        binding.infoView.text = item.size.formatFileSize()
        // Selection marks are always hidden in this list, which also clears any marks left on a
        // recycled row.
        binding.selectionShadow.visibility = android.view.View.GONE
        binding.selectionTick.visibility = android.view.View.GONE
        binding.optionsView.setOnClickListener(PlaylistRowClickListener(holder, item, this, 0))
        binding.root.setOnClickListener(PlaylistRowClickListener(holder, item, this, 1))
    }

    private class Same<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * Items match only when they are fully equal, so any change appears as a removal plus an
         * insertion rather than an update in place.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}
