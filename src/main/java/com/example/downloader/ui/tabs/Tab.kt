/*
 * Parcelable data record of one browser tab, holding its page and logo URLs, thumbnail path, and
 * selected and incognito flags.
 */
package com.example.downloader.ui.tabs

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Tab(
    val id: Int? = null,
    var pageUrl: String = "about:blank",
    var pageLogoUrl: String = "",
    var isSelected: Boolean = false,
    var thumbnailPath: String = "",
    var isIncognito: Boolean = false
) : Parcelable
