/*
 * Acts as the click handler for saving a status item. A status not yet downloaded is paired with
 * its current adapter position and queued in the view model's pendingDownloads, skipping an equal
 * entry already there. Downloads start only when the queue then holds exactly one entry. An
 * already saved status only produces a snack bar.
 */
package com.example.downloader.ui.whatsapp.status.adapter

import android.view.View
import com.example.downloader.ui.whatsapp.status.StatusFragment
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.status.model.StatusWithPosition
import com.evdevio.location.mobile.call.locator.callerid.R
import app.extensions.showSnackBar
import holders.StatusViewHolder

// Queues the clicked status for saving, or tells the user it is already saved
class StatusSaveAction(private val viewHolder : StatusAdapter,private val status : Status,private val positionHolder: StatusViewHolder) : (View) -> Unit {
    override fun invoke(p1: View) {
        val listener = viewHolder.callback
        val status = status.copy()
        val position = positionHolder.position()
        (listener as StatusFragment).apply {
            if (!status.isDownloaded) {
                // Nothing is queued while the fragment is detached from its activity.
                activity?.let {
                    val statusWithPosition = StatusWithPosition(status,position)
                    if (!viewModel.pendingDownloads.contains(statusWithPosition))
                        viewModel.pendingDownloads.add(statusWithPosition)
                    // only the first queued item starts the download run
                    if (viewModel.pendingDownloads.size ==1)
                        viewModel.startDownloads()
                }
            } else {
                // The snack bar needs the fragment's view, so the binding must not be null here.
                val binding = binding!!
                showSnackBar(binding.root,getString(R.string.already_saved))
            }
        }
    }
}
