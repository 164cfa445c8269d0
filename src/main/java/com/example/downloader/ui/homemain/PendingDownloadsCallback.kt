/*
 * Starts DownloadService once per pending item, so an empty list starts nothing and only the log
 * line remains. Each intent carries the RESUME action name and the FileData under data, and is
 * started through the fragment's activity with a safe call.
 */
package com.example.downloader.ui.homemain

import android.content.Intent
import android.util.Log
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.models.FileData

/** The downloads left unfinished, each sent back to DownloadService as a RESUME intent with the item in "data". */
class PendingDownloadsCallback(private val fragment: HomeMainFragment) : (List<FileData>) -> Unit {
    override fun invoke(pending: List<FileData>) {
        Log.i("HomeMainFragment", "onViewCreated: restarting pending downloads")
        for (data in pending) {
            val intent = Intent(fragment.context, DownloadService::class.java)
            intent.action = Download.RESUME.name
            intent.putExtra("data", data)
            fragment.activity?.startService(intent)
        }
    }
}
