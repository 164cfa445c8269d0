/*
 * On click, opens a download whose status is 5 by handing a copy of its FileData to the
 * DownloadingFragment stored as the adapter's clickListener; any other status does nothing.
 */
package com.example.downloader.ui.downloads.downloading

import app.adapters.ItemAdapter
import android.view.View
import com.example.downloader.models.FileData

class DownloadOpenHandler(private val fileData: FileData, private val holder: ItemAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only entries with status 5 are opened
        if (fileData.status == 5) {
            val fragment = holder.clickListener as DownloadingFragment
            fragment.openDownloadedFile(fileData.copy())
        }
    }
}
