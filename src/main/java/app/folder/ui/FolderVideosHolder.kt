/*
 * A row view holder that keeps its owner and item binding, with a helper that reports whether a
 * downloaded entry's file is present at its path.
 */
package app.folder.ui

import app.ui.binding.FileItemBinding
import com.example.downloader.models.FileDownloaded
import java.io.File
import recycler.BaseViewHolder

class FolderVideosHolder(@JvmField val factory: FolderVideosItemOwner, @JvmField val config: FileItemBinding) :
    BaseViewHolder(config.root) {
    companion object{
        const val ITEM_TYPE = 0
    }

    fun fileExists(fileData: FileDownloaded): Boolean {
        val data = fileData.copy()
        val file = File(data.filePath)
        return file.exists()
    }
}
