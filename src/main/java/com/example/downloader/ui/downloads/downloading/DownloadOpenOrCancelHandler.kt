/*
 * Opens the finished file when the status is 5 and otherwise asks DownloadService to cancel the
 * download. Both branches reach DownloadingFragment through the adapter's clickListener, which
 * must be that fragment or the cast throws.
 */
package com.example.downloader.ui.downloads.downloading

import app.adapters.ItemAdapter
import android.content.Intent
import android.view.View
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.models.FileData

class DownloadOpenOrCancelHandler(private val fileData: FileData, private val holder: ItemAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fileData.status == 5) {
            val fragment = holder.clickListener as DownloadingFragment
            fragment.openDownloadedFile(fileData.copy())
        } else {
            val fragment = holder.clickListener as DownloadingFragment
            val data = fileData.copy()
            val intent = Intent(fragment.requireContext(), DownloadService::class.java).apply {
                // The action is the enum constant's name string, and the copied FileData goes
                // under the "data" extra.
                action = Download.CANCEL.name
                putExtra("data", data)
            }
            fragment.context?.startService(intent)
        }
    }
}
