/*
 * Handles a tap on a downloaded status item. If DownloadedStatusViewHolder.fileExists returns
 * false, the holder's listener, cast to DownloadedStatusFragment, shows the missing-file message
 * with a copy of the status. Otherwise the adapter's current list is copied into
 * ViewStatusFragment.statusList and the app navigates to the viewer. Nothing happens when the
 * listener is null.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import android.util.Log
import androidx.core.os.bundleOf
import ui.downloads.downloadedstatus.PositionProvider
import callbacks.ViewCallback
import app.extensions.findNavController
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import com.evdevio.location.mobile.call.locator.callerid.R

class StatusClickHandler(
    private val viewHolder: DownloadedStatusViewHolder,
    private val status: Status,
    private val positionProvider: PositionProvider
) : ViewCallback {

    override fun invoke(view: Any?) {
        if (!DownloadedStatusViewHolder.fileExists(viewHolder, status)) {
            val listener = viewHolder.listener
            if (listener != null) {
                (listener as DownloadedStatusFragment).showFileNotExists(status.copy())
            }
        } else {
            val listener = viewHolder.listener
            if (listener != null) {
                // The position is read from the provider at tap time rather than stored when the
                // handler is built.
                val position = positionProvider.getPosition()
                val fragment = listener as DownloadedStatusFragment
                // The viewer reads the whole list and starts at the clicked index
                ViewStatusFragment.statusList = ArrayList(fragment.adapter.currentList)
                // The bundle carries only the status type and the index; the list itself goes
                // through the shared field set just above.
                val bundle = bundleOf(
                    "statusType" to fragment.statusType,
                    "currentIndex" to position
                )
                // Any exception from finding the controller or navigating is logged, and the tap
                // is dropped.
                try {
                    val activity = fragment.activity
                    // A fragment with no activity gets no navigation, so the tap does nothing.
                    if (activity != null) {
                        val navController = activity.findNavController()
                        navController?.navigate(
                            R.id.action_downloadedStatusFragment_to_viewStatusFragment,
                            bundle
                        )
                    }
                } catch (e: Exception) {
                    Log.e("DownloadedStatusFragment", "onClick: ", e)
                }
            }
        }
        return Unit
    }
}
