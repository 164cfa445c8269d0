/*
 * Describes one status item: its uri, name, optional path, video and saved flags, and date,
 * parcelable for bundles.
 */
package com.example.downloader.ui.whatsapp.status.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Status(
    var uri: String,
    val name: String,
    var path: String = "",
    var isVideo: Boolean = false,
    var isDownloaded: Boolean = false,
    val date: Long
) : Parcelable {}
