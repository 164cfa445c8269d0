package com.example.downloader.ui.downloads.downloadedstatus

/** The saved-status list's adapter under the name DownloadedStatusFragment uses. */
typealias DownloadedStatusViewHolder = DownloadedStatusAdapter
