/*
 * Playlist row holder that only adds a test of whether an item's filePath exists on disk.
 */
package playlist.listeners

import adapters.ItemHolder
import app.ui.binding.FileItemBinding
import com.example.downloader.models.FileDownloaded
import recycler.BaseViewHolder
import java.io.File

class PlaylistRowHolder(
    val owner: ItemHolder,
    val binding: FileItemBinding
) : BaseViewHolder(binding.root) {

    fun fileExists(fileDownloaded: FileDownloaded) = File(fileDownloaded.copy().filePath).exists()

}
