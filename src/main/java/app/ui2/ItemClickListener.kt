/*
 * Handles a tap on a downloaded-file row in one of two lists, chosen by branch: branch 1 serves
 * DownloadedViewHolder rows, and any other value serves FolderVideosHolder rows. Each branch first
 * checks that the file still exists and hands a missing file to its listener. Otherwise, in
 * selection mode while StatusPaths.screenOpened is false, it toggles the row's selection overlay
 * and the shared selected set. Outside selection mode it opens the item: branch 1 reports the open
 * to its adapter's listener. The other branch stores the fragment's current list in StatusPaths
 * and navigates to the video player with the row's position.
 */
package app.ui2

import android.view.View
import app.ui.binding.FileItemBinding
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.player.FolderVideosFragment
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import androidx.core.os.bundleOf
import downloaded.DownloadedAdapter
import downloaded.DownloadedViewHolder
import app.extensions.findNavController
import app.extensions.StatusPaths
import app.folder.ui.FolderVideosHolder
import app.folder.ui.FolderVideosItemOwner

/**
 * One listener serves the rows of two lists, chosen by branch. host, data, holder and owner are cast
 * differently per branch, so mismatched types throw ClassCastException.
 */
class ItemClickListener(
    val host: Any,
    val data: Any,
    val holder: Any,
    val owner: Any,
    val branch: Int,
) : View.OnClickListener {
    /**
     * view is never read; all state comes from the four constructor values.
     */
    override fun onClick(view: View?) {
        when (branch) {
            1 -> {
                val self = host as DownloadedViewHolder
                val fileDownloaded = data as FileDownloaded
                val adapter = holder as DownloadedAdapter
                val binding = owner as FileItemBinding
                // When the path is not valid, the click is reported through onItemSelected and no
                // selection state changes.
                val isPathValid = self.isPathValid(fileDownloaded)

                if (!isPathValid) {
                    val clickListener = adapter.clickListener
                    val downloadItem = fileDownloaded.copy()
                    clickListener.onItemSelected(downloadItem)
                } else {
                    // Selection toggling happens only while the adapter is in selection mode and
                    // StatusPaths.screenOpened is false; otherwise the tap counts as an open.
                    if (adapter.selectionMode && !StatusPaths.screenOpened) {
                        val selectedItems = adapter.selectedItems
                        // isSelected is the new state: a row not yet in selectedItems becomes
                        // selected, so it shows shadow and tick, hides the play icon and is added.
                        val isSelected = !selectedItems.contains(fileDownloaded)

                        // Toggle visibility
                        val selectionVisibility = if (isSelected) View.VISIBLE else View.GONE
                        binding.selectionShadow.visibility = selectionVisibility
                        binding.selectionTick.visibility = selectionVisibility

                        // Explicitly handle play button visibility
                        if (isSelected) {
                            binding.playView.visibility = View.GONE
                            selectedItems.add(fileDownloaded)
                        } else {
                            // On deselect, the play icon returns only for video/mp4 files.
                            binding.playView.visibility = if (fileDownloaded.mimeType == "video/mp4") View.VISIBLE else View.GONE
                            selectedItems.remove(fileDownloaded)
                        }
                        // Notifies the adapter's listener after the selection set changed.
                        adapter.clickListener.onListChanged()
                    } else {
                        // The open is acted on only when Utils.isClickAllowed() returns true.
                        if (Utils.isClickAllowed()) {
                            val clickListener = adapter.clickListener
                            val downloadItem = fileDownloaded.copy()
                            // adapterPosition is the row's current position in the adapter, passed
                            // with the item to onItemProgress.
                            val position = self.adapterPosition
                            clickListener.onItemProgress(downloadItem, position)
                        }
                    }
                }
            }
            else -> {
                val self = host as FolderVideosHolder
                val fileDownloaded = data as FileDownloaded
                val adapterOwner = holder as FolderVideosItemOwner
                val binding = owner as FileItemBinding

                // fileExists plays the role that isPathValid has in branch 1; a missing file is
                // passed to removeDownloaded.
                val isPathValid = self.fileExists(fileDownloaded)

                if (!isPathValid) {
                    // With no listener set, the click is dropped.
                    val clickListener = adapterOwner.listener ?: return
                    val downloadItem = fileDownloaded.copy()
                    clickListener.removeDownloaded(downloadItem)
                } else {
                    if (adapterOwner.selectionMode && !StatusPaths.screenOpened) {
                        val selectedItems = adapterOwner.selected
                        val isSelected = !selectedItems.contains(fileDownloaded)

                        // Toggle visibility
                        val selectionVisibility = if (isSelected) View.VISIBLE else View.GONE
                        binding.selectionShadow.visibility = selectionVisibility
                        binding.selectionTick.visibility = selectionVisibility

                        // Explicitly handle play button visibility
                        if (isSelected) {
                            binding.playView.visibility = View.GONE
                            selectedItems.add(fileDownloaded)
                        } else {
                            // Unlike branch 1, the play icon is shown on deselect regardless of
                            // mime type.
                            binding.playView.visibility = View.VISIBLE

                            selectedItems.remove(fileDownloaded)
                        }
                        // updateSelection is skipped if no listener is set, although selected has
                        // already changed.
                        adapterOwner.listener?.updateSelection()
                    } else {
                        if (Utils.isClickAllowed()) {
                            val clickListener = adapterOwner.listener ?: return

                            val downloadItem = fileDownloaded.copy()
                            val position = self.adapterPosition
                            // The listener must be a FolderVideosFragment; any other
                            // implementation throws ClassCastException here.
                            val fragment = clickListener as FolderVideosFragment

                            // A List copy of the fragment's currently shown items is stored, and
                            // currentIndex in the bundle below is this row's position within that
                            // list.
                            StatusPaths.setStatusFiles(fragment.factory.currentList.toList())

                            val bundle = bundleOf(
                                "fromPlayer" to true,
                                "currentIndex" to position
                            )
                            // A fragment not attached to an activity skips navigation, as does a
                            // null NavController.
                            val activity = fragment.activity
                            if (activity != null) {
                                activity.findNavController()?.navigate(
                                    R.id.action_folderVideosFragment_to_videoPlayerFragment,
                                    bundle
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
