package com.example.downloader.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A finished download: one row of the FileDownloaded table. The file is filePath + title;
 * sourceType is the category (the site) it is grouped under; isPrivate marks it as moved to the
 * vault.
 */
@Keep
@Parcelize
data class FileDownloaded(
    var id: Int? = null,
    var title: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var size: Long = 0,
    var website: String = "",
    var filePath: String = "",
    var createdAt: Long = System.currentTimeMillis(),
    var isPrivate: Boolean = false,
    var sourceType: String = "",
) : Parcelable
