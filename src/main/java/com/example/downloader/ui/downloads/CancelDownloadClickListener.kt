/*
 * Sends a "CANCEL" intent to DownloadService with a copy of the file's FileData when the cancel
 * control is tapped, unless the file's status is 5, which getStatusText shows as completed.
 * DownloadsFragment.setFilesView sets it on the delete icon.
 */
package com.example.downloader.ui.downloads

import android.content.Intent
import android.view.View
import com.example.downloader.downloader.DownloadService
import com.example.downloader.models.FileData

class CancelDownloadClickListener(


    private val data: FileData,
    private  val fragment: DownloadsFragment,
) : (View) -> Unit {
    override fun invoke(itemView: View) {


        // A completed download is not cancelled
        if (data.status == 5) return

        when(data.status){


            else -> {
                val foldersData = data.copy()


                Intent(fragment.context, DownloadService::class.java).apply {
                    action = "CANCEL"
                    putExtra("data", foldersData)
                }.also {
                    fragment.activity?.startService(it)
                }
            }
        }
    }
}
