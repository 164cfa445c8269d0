/*
 * Pauses or resumes a download row on click, with the choice made by FileData.status. For statuses
 * 0 to 2 it sends DownloadService a PAUSE intent with a copy of the data under the "data" extra.
 * For 3 and 4 it sends RESUME the same way, but only while Utils.falseStateFlow holds true. Any
 * other status is ignored.
 */
package com.example.downloader.ui.downloads.downloading

import app.adapters.ItemAdapter
import android.content.Intent
import android.util.Log
import android.view.View
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.models.FileData
import com.example.downloader.utils.Utils

class DownloadPauseResumeHandler(private val fileData: FileData, private val holder: ItemAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        Log.i("DownloadingAdapter", "bind: ${fileData.status}")
        when (fileData.status) {
            0, 1, 2 -> {
                val data = fileData.copy()
                val fragment = holder.clickListener as DownloadingFragment
                val intent = Intent(fragment.requireContext(), DownloadService::class.java).apply {
                    action = Download.PAUSE.name
                    putExtra("data", data)
                }
                fragment.context?.startService(intent)
            }
            3, 4 -> {
                val data = fileData.copy()
                val fragment = holder.clickListener as DownloadingFragment
                // Reads the flow's value at click time; for status 4 with the value false, the
                // view model gets a copy with status 6 and the service is not started.
                if (!Utils.falseStateFlow.value) {
                    // Cannot resume now: store the entry with status 6 instead
                    fragment.viewModel.updateDownloadingFile(data.copy(status = 6))
                } else {
                    val intent = Intent(fragment.requireContext(), DownloadService::class.java).apply {
                        action = Download.RESUME.name
                        putExtra("data", data)
                    }
                    fragment.context?.startService(intent)
                }
            }
        }
    }
}
