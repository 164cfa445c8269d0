/*
 * Handles a fragment result in one of two ways, chosen by `kind`. Kind 0 collects content URIs for
 * the videos to delete and passes them to `MainActivity.deleteUris`. It uses every entry of the
 * view model's all-videos list when that list is non-empty, and otherwise only `currentVideo`. Any
 * other kind renames `currentVideo` to the bundle's "title". Each call hands the fragment to a
 * follow-up listener that runs after the activity finishes.
 */
package app.folder.ui

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentResultListener as w0_2
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.FolderVideosFragment
import app.extensions.getVideoUri
import java.io.File
import kotlin.jvm.internal.Ref

class FolderResultListener(
    @JvmField val fragment: FolderVideosFragment,
    @JvmField val kind: Int,
) : w0_2 {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {

            0 -> {
                // The list is wrapped in an ObjectRef so that `FolderVideosClickListener` shares
                // the same holder and can replace its list with an empty one after a successful
                // delete.
                val uriVideos = Ref.ObjectRef<MutableList<Uri>>()
                uriVideos.element = mutableListOf()

                if (fragment.getViewModel().getAllVideos().value.isNotEmpty()) {
                    fragment.getViewModel().getAllVideos().value.forEach {
                        val uri =
                            getVideoUri(fragment.binding.root.context, File(it.filePath))
                        // A file for which `getVideoUri` returns null is skipped, so the URI list
                        // can be shorter than the video list, or empty.
                        uri?.let { uri -> uriVideos.element.add(uri) }
                    }
                } else {
                    val fileData = fragment.getViewModel().currentVideo
                    val filePath = fileData?.filePath
                    var uri: Uri? = null
                    // If `currentVideo` or its path is null, no URI is added and `deleteUris`
                    // receives an empty list.
                    if (fileData != null && filePath != null)
                        uri = getVideoUri(fragment.binding.root.context, File(filePath))
                    uri?.let { uri -> uriVideos.element.add(uri) }
                }

                (fragment.activity as? MainActivity)?.deleteUris(
                    uriVideos.element,
                    FolderVideosClickListener(fragment, uriVideos, 0)
                )
            }

            else -> {
                // A bundle without a "title" key gives an empty string rather than null.
                val newTitle = result.getString("title").orEmpty()
                val data = fragment.getViewModel().currentVideo
                // With no `currentVideo` set, nothing is renamed and no callback is created;
                // `renameFile` gets a copy while the callback keeps the original object.
                data?.let {
                    Log.i("FolderVideosFragment", "setFragmentResultListener:rename data ${data}")
                    (fragment.activity as? MainActivity)?.renameFile(
                        data.copy(),
                        newTitle,
                        FolderVideosLongClickListener(fragment, data, 0)
                    )
                }
            }
        }

    }
}
