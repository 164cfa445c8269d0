package com.example.downloader.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A download, queued or running: one row of the FileData table. The service gets it as the "data"
 * extra; percentage, downloadedSize, status and the speeds follow its progress.
 */
@Keep
@Parcelize
data class FileData(
    var id: Int? = null,
    var title: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var url: String = "",
    var thumbnail: String = "",
    var website: String = "",
    var createdAt: Long = System.currentTimeMillis(),
    var percentage: Int = 0,
    var downloadedSize: Long = 0,
    var size: Long = 0,
    var status: Int = 0,
    var downloadSpeed: Long = 0,
    var downloadSpeedIncreased: Long = 0,
    var filePath: String = "",
) : Parcelable
