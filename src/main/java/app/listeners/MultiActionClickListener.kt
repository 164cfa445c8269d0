/*
 * Dispatches one click to one of five handlers chosen by mode, casting the untyped owner, args and
 * payload to the types that branch expects, so a caller that passes the wrong types for a mode
 * gets a ClassCastException on click. Mode 0 checks a name typed into RenameBottomSheet and posts
 * it as a fragment result. Modes 1 and 2 handle a downloaded-file row: they drop the entry when
 * its file is gone, otherwise they open a menu. Mode 3 and every other value open a folder bucket
 * through the holder's FoldersActions callback.
 */
package app.listeners

import adapters.ItemHolder
import android.os.Bundle
import android.util.Log
import android.view.View
import app.folder.ui.FolderVideosMenuListener as d_2
import app.downloads.callbacks.FoldersActions
import app.extensions.showInputError
import app.extensions.createPopupMenu
import androidx.fragment.app.setFragmentResult
import com.example.downloader.dialogs.RenameBottomSheet
import com.example.downloader.models.Bucket
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.player.FolderVideosFragment
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import downloaded.DownloadedAdapter
import downloaded.DownloadedViewHolder
import folders.FolderBucketHolder
import folders.FolderBucketHolderAlt
import app.folder.ui.FolderVideosHolder
import app.folder.ui.FolderVideosItemOwner
import java.io.File
import java.util.Locale

class MultiActionClickListener(
    val mode: Int,
    val owner: Any,
    val args: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val rename = owner as RenameBottomSheet
                val fileName = args as String
                val path = payload as String
                // Trimming first means a name made only of spaces counts as empty.
                val name = rename.binding.editTextName.text.toString().trim()
                when {
                    name.isEmpty() -> showInputError(
                        rename.binding.editTextName,
                        rename.getString(R.string.name_cannot_be_empty)
                    )
                    // Allows one or more word characters, parentheses, spaces, plus signs, dots
                    // and hyphens, so "My clip (2)" passes while "a/b" fails and no path separator
                    // can get in.
                    !Regex("^[\\w() +.-]+$").matches(name) -> showInputError(
                        rename.binding.editTextName,
                        rename.getString(R.string.enter_a_valid_name)
                    )
                    else -> {
                        // The old extension is kept, taken from the last dot to the end: fileName
                        // "video.mp4" with name "clip" gives "clip.mp4"; fileName "video" with no
                        // dot gives "clip".
                        val fullName = name + fileName.lastIndexOf(".").takeIf { it >= 0 }?.let {
                            fileName.substring(it, fileName.length)
                        }.orEmpty()
                        // path is joined directly, so it must already end with a separator.
                        val fullPath = path + fullName
                        Log.i("RenameBottomSheet", "nameAlreadyExists: $fullPath")
                        // The case-insensitive comparison lets a case-only rename such as
                        // "Clip.mp4" to "clip.mp4" through even when File reports the target as
                        // existing.
                        if (File(fullPath).exists() &&
                            fullName.lowercase(Locale.ROOT) != fileName.lowercase(Locale.ROOT)
                        ) {
                            showInputError(
                                rename.binding.editTextName,
                                rename.getString(R.string.name_already_exists)
                            )
                        } else {
                            // An unchanged name just closes the sheet without posting a result;
                            // the "title" value is the full new name, extension included.
                            if (fullName != fileName) {
                                rename.setFragmentResult(
                                    "RenameBottomSheet",
                                    Bundle().apply { putString("title", fullName.trim()) }
                                )
                            }
                            rename.dismiss()
                        }
                    }
                }
            }

            1 -> {
                val item = args as FileDownloaded
                val holder = owner as DownloadedViewHolder
                val adapter = payload as DownloadedAdapter
                // A missing path hands a copy to onItemSelected and stops there, so no menu opens.
                if (!holder.isPathValid(item)) {
                    adapter.clickListener.onItemSelected(item.copy())
                    return
                }

                if (Utils.isSingleClickDialog()) {
                    // v must be non-null here.
                    adapter.clickListener.onItemMenuClick(item.copy(), v!!)
                }
            }

            2 -> {
                val item = args as FileDownloaded
                val holder = owner as FolderVideosHolder
                val callbacks = payload as FolderVideosItemOwner
                if (!holder.fileExists(item)) {
                    // If listener is null, a missing file is silently ignored.
                    callbacks.listener?.removeDownloaded(item.copy())
                    return
                }

                if (Utils.isSingleClickDialog()) {
                    callbacks.listener?.let { listener ->
                        val copy = item.copy()
                        // The listener must be a FolderVideosFragment or this cast throws.
                        val fragment = listener as FolderVideosFragment
                        val popup = createPopupMenu(v!!, false)
                        // The menu-item handler gets the fragment, code 17 and the copied item,
                        // and it is attached before the menu is inflated and shown.
                        popup.setOnMenuItemClickListener(d_2(fragment, 17, copy))
                        popup.menuInflater.inflate(R.menu.menu_player, popup.menu)
                        popup.setForceShowIcon(true)
                        popup.show()
                        popup.setOnDismissListener { }
                        // Called only after show(), and only when a listener exists.
                        Utils.onPopupShown()
                    }
                }
            }

            3 -> {
                val item = args as Bucket
                val holder = owner as ItemHolder
                val bucket = payload as FolderBucketHolder
                if (Utils.isSingleClickDialog()) {
                    (holder.callback as FoldersActions?)?.let {
                        val copy = item.copy()
                        // the position is read but not passed on
                        bucket.currentPosition()
                        it.openFolder(copy)
                    }
                }
            }

            else -> {
                // Every mode other than 0 to 3 lands here, so its payload must be a
                // FolderBucketHolderAlt.
                val item = args as Bucket
                val holder = owner as ItemHolder
                val bucket = payload as FolderBucketHolderAlt
                if (Utils.isSingleClickDialog()) {
                    (holder.callback as FoldersActions?)?.let {
                        val copy = item.copy()
                        // the position is read but not passed on
                        bucket.currentPosition()
                        it.openFolder(copy)
                    }
                }
            }
        }
    }
}
