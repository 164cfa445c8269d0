/*
 * Handles a tap on a downloaded status's menu anchor. If the file check fails, the fragment shows
 * the missing-file message. Otherwise a copy of the status becomes the view model's
 * selectedStatus, and a popup inflated from menu_downloaded_statuses passes each item click to
 * onStatusMenuItemClick.
 */
package com.example.downloader.ui.downloads.downloadedstatus

import android.view.View
import callbacks.ViewCallback
import app.extensions.createPopupMenu
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R

class StatusMenuHandler(
    private val viewHolder: DownloadedStatusViewHolder,
    private val status: Status
) : ViewCallback {

    override fun invoke(view: Any?) {
        // The cast runs before the file check, so a null or non-View argument throws even when the
        // file is missing.
        val anchor = view as View
        if (!DownloadedStatusViewHolder.fileExists(viewHolder, status)) {
            val listener = viewHolder.listener
            if (listener != null) {
                (listener as DownloadedStatusFragment).showFileNotExists(status.copy())
            }
        } else {
            val listener = viewHolder.listener
            if (listener != null) {
                // One copy is shared by the view model and the item-click lambda, so both refer to
                // the same object.
                val selected = status.copy()
                val fragment = listener as DownloadedStatusFragment
                fragment.viewModel.selectedStatus = selected
                val popupMenu = createPopupMenu(anchor, false)
                popupMenu.setOnMenuItemClickListener { item ->
                    fragment.onStatusMenuItemClick(item, selected)
                }
                popupMenu.menuInflater.inflate(R.menu.menu_downloaded_statuses, popupMenu.menu)
                // The menu items' icons are shown in the popup.
                popupMenu.setForceShowIcon(true)
                popupMenu.show()
                popupMenu.setOnDismissListener { }
                Utils.onMenuShown()
            }
        }
        return Unit
    }
}
