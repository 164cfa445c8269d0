/*
 * Reacts to a fragment result for PlayListFragment using the view model's currentFile: mode 0
 * deletes that file and any other mode renames it. Both branches do nothing when currentFile is
 * null or the activity is not a MainActivity.
 */
package playlist.listeners

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentResultListener as w0_2
import app.extensions.getVideoUri
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.playlist.PlayListFragment
import app.folder.ui.FolderVideosClickListener
import app.folder.ui.FolderVideosLongClickListener
import java.io.File

class PlaylistFragmentResultListener(val fragment: PlayListFragment, val mode: Int) :
    w0_2 {


    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (mode) {
            0 -> {
                fragment.viewModel.currentFile?.let {
                    (fragment.activity as? MainActivity)?.let { activity ->
                        val uri = getVideoUri(fragment.binding!!.root.context, File(it.filePath))
                        // When no URI is found for the file, nothing is deleted and no callback
                        // runs.
                        if (uri != null) {
                            activity.deleteUris(listOf(uri), FolderVideosClickListener(fragment, it, 1))
                        }
                    }
                }
            }

            else -> {
                // A missing "title" becomes an empty string and is passed to renameFile unchanged.
                val title = bundle.getString("title") ?: ""
                val fileDownloaded = fragment.viewModel.currentFile
                if (fileDownloaded != null) {
                    Log.i("PlayListFragment", "setFragmentResultListener:rename data $fileDownloaded")
                    (fragment.activity as? MainActivity)?.renameFile(fileDownloaded.copy(), title, FolderVideosLongClickListener(fragment, fileDownloaded, 1))
                }
            }
        }
    }
}
