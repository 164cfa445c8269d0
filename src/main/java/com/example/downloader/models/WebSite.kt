package com.example.downloader.models

import androidx.annotation.Keep

/** A site chosen on the speed-dial screen. */
@Keep
data class WebSite(
    val name: String?,
    val url: String,
    val photo: String?,
    val description: String?,
    val isCustom: Boolean,
    val isExpanded: Boolean,
)
