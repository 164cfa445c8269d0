/*
 * Click listener for a playlist row. A file missing from disk is sent to deleteDownloaded whatever
 * the mode. Otherwise, if Utils.isSingleClickDialog() permits, mode 0 shows the item menu at the
 * clicked view and other modes start the player at the holder's current position.
 */
package playlist.listeners

import adapters.ItemHolder
import android.view.View
import app.downloads.callbacks.PlaylistActionCallback
import com.example.downloader.models.FileDownloaded
import com.example.downloader.utils.Utils

class PlaylistRowClickListener(
    val owner: PlaylistRowHolder,
    val item: FileDownloaded,
    val holder: ItemHolder,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                if (!owner.fileExists(item)) {
                    (holder.callback as PlaylistActionCallback?)?.deleteDownloaded(item.copy())
                    return
                }

                if (Utils.isSingleClickDialog()) {
                    (holder.callback as PlaylistActionCallback?)?.showItemMenu(item.copy(), v!!)
                }
            }

            else -> {
                if (!owner.fileExists(item)) {
                    (holder.callback as PlaylistActionCallback?)?.deleteDownloaded(item.copy())
                    return
                }

                if (Utils.isSingleClickDialog()) {
                    (holder.callback as PlaylistActionCallback?)?.openPlayer(item.copy(), owner.currentPosition())
                }
            }
        }
    }
}
