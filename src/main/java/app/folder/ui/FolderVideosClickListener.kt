/*
 * Completes a delete started from one of two screens, with `kind` fixing the types. Kind 0 expects
 * a `FolderVideosFragment` and a payload holding the shared URI list. Any other kind expects a
 * `PlayListFragment` and a `FileDownloaded` payload. On failure it only hides the loader. On
 * success it deletes the entries through the view model, removes them from a copy of the adapter's
 * list, submits that copy and hides the loader. Exceptions in `onSuccess`, including failed casts
 * of the fragment or payload, are caught and only logged.
 */
package app.folder.ui

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment as x_2
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.player.FolderVideosFragment
import com.example.downloader.ui.player.playlist.PlayListFragment
import kotlin.jvm.internal.Ref
import app.ui.ResultListener

class FolderVideosClickListener(
    @JvmField val fragment: x_2,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) :
    ResultListener {

    override fun onFailure() {
        when (kind) {
            0 -> (fragment as FolderVideosFragment).loader.value.hideLoading()
            else -> (fragment as PlayListFragment).loader.value.hideLoading()
        }
    }

    /**
     * The suppression covers the unchecked cast of `payload` to a `Ref.ObjectRef` of a URI list,
     * which the cast cannot verify at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess() {
        when (kind) {
            0 -> try {
                fragment as FolderVideosFragment
                // The adapter's current list is copied so that it can be edited and then submitted
                // as a new list.
                val currentListUpdated = fragment.factory.currentList.toMutableList()
                // This uses the same test that `FolderResultListener` used to pick the URIs. The
                // entries removed here therefore match the files whose deletion was requested.
                if (fragment.getViewModel().getAllVideos().value.isNotEmpty()) {
                    fragment.getViewModel().getAllVideos().value.forEach {
                        fragment.getViewModel().deleteDownloadedFile(it)
                        currentListUpdated.remove(it)
                    }
                    // `isLoading` is reset only in the bulk branch; the single-video branch
                    // instead clears `currentVideo`.
                    fragment.getViewModel().isLoading.value = false
                } else {
                    val fileData = fragment.getViewModel().currentVideo
                    fileData?.let {
                        fragment.getViewModel().deleteDownloadedFile(it)
                    }
                    val currentVideo = fragment.getViewModel().currentVideo
                    currentListUpdated.remove(currentVideo)
                    fragment.getViewModel().currentVideo = null
                }

                fragment.loader.value.hideLoading()
                fragment.factory.differ.submitList(currentListUpdated)
                fragment.getViewModel().isRefreshing = true
                (payload as Ref.ObjectRef<MutableList<Uri>>).element = mutableListOf<Uri>()
                // Visibility is set only when the list is empty, so this makes the view VISIBLE
                // and never sets it to GONE.
                if (currentListUpdated.isEmpty())
                    fragment.binding.generatorType.root.visibility =
                        if (currentListUpdated.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                Log.d("FolderVideosFragment", "setFragmentResultListener: $e")
            }

            else -> try {
                fragment as PlayListFragment
                val fileData = payload as FileDownloaded
                fragment.getViewModel().deleteDownloadedFile(fileData)
                fragment.getViewModel().deleteDownloadedStatus(fileData)
                fragment.getViewModel().selectedIndex = 1
                // A copy of the adapter's list loses the deleted entry and is then stored in both
                // the adapter and `allVideosStore`, so the two hold the same items.
                val newList = fragment.adapter.differ.currentList.toMutableList()
                newList.remove(fileData)
                fragment.adapter.differ.submitList(newList)

                fragment.getViewModel().allVideosStore.value = ArrayList(newList)
                fragment.getViewModel().currentVideo = null
                fragment.loader.value.hideLoading()

            } catch (e: Exception) {
                Log.d("PlayListFragment", "setFragmentResultListener: $e")
            }
        }
    }
}
