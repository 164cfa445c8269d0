/*
 * The callbacks a DownloadTask makes on its handler; DownloadService implements them to save state
 * and update notifications.
 */
package com.example.downloader.downloader

import app.download.DownloadTask

/** What a running DownloadTask reports to the service: progress, the finished file, a failure. */
interface DownloadEventHandler {
    fun onProgress(task: DownloadTask)
    fun onCompleted(task: DownloadTask)
    fun onFailed(task: DownloadTask, error: Exception)
}
