/*
 * Calls the fragment's startDownload with the FileData given at construction.
 */
package com.example.downloader.ui.home

import com.example.downloader.models.FileData

class NoWiFiDialogAction(private val fragment: HomeFragment, private val data: FileData): () -> Unit {
    override fun invoke() {
        fragment.startDownload(data)
    }

}
