/*
 * Holds one history entry's title, link and logo, with an optional id.
 */
package com.example.downloader.ui.history.models

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class History(
    var id: Int? = null,
    var title: String = "",
    var link: String = "",
    var logo: String = "",
)
