/*
 * Handles one popup-menu choice for a single video row. Share resolves a content uri for the file
 * through the fragment's activity. Rename and delete first store the row's file as the view
 * model's current video, then show a bottom sheet on the matching fragment manager, so the sheet's
 * result handler finds that file waiting. The fragment must be either a FolderVideosFragment or a
 * PlayListFragment.
 */
package app.folder.ui

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.extensions.getFileUri
import app.extensions.shareFile
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.dialogs.RenameBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.player.FolderVideosFragment
import com.example.downloader.ui.player.playlist.PlayListFragment
import java.io.File

/**
 * The menu of one row of a folder's videos or of the all-videos list (menu_player): share sends the
 * file, rename and delete ask through their sheets, whose "RenameBottomSheet" and "DeleteDialog"
 * results rename or delete the view model's current video. kind is kept as the row passes it.
 */
class FolderVideosMenuListener(
    private val fragment: Fragment,
    private val kind: Int,
    private val item: FileDownloaded,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // With no attached activity the share is skipped, and the click is still reported as
            // handled.
            R.id.nav_share -> fragment.activity?.let { shareFile(it, getFileUri(it, item.filePath)) }
            R.id.nav_delete, R.id.nav_rename -> {
                // The folder screen listens on its parent's fragment manager, the all-videos page on its own.
                val manager = if (fragment is FolderVideosFragment) {
                    fragment.getViewModel().currentVideo = item
                    fragment.parentFragmentManager
                } else {
                    (fragment as PlayListFragment).viewModel.currentVideo = item
                    fragment.childFragmentManager
                }
                if (menuItem.itemId == R.id.nav_rename) {
                    // The rename sheet's "path" is the folder that the new name goes in.
                    RenameBottomSheet().apply {
                        // For example, filePath /sdcard/Movies/a.mp4 gives the path
                        // /sdcard/Movies/ with its trailing slash.
                        arguments = bundleOf("title" to item.title, "path" to File(item.filePath).parent + "/")
                    }.show(manager, "RenameBottomSheet")
                } else {
                    DeleteBottomSheet().apply {
                        arguments = bundleOf(
                            "title" to fragment.getString(R.string.delete_file),
                            "description" to fragment.getString(R.string.delete_file_description)
                        )
                    }.show(manager, "DeleteDialog")
                }
            }
        }
        // Every item counts as consumed, including ids that no branch above matches.
        return true
    }
}
