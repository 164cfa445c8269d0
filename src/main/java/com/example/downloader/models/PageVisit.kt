/*
 * Mutable data holder for one page visit; every field has a default, so a no-argument constructor
 * exists.
 */
package com.example.downloader.models

import androidx.annotation.Keep

@Keep
data class PageVisit(
    var id: Int? = null,
    var fragmentId: Int? = null,
    var url: String = "",
    var isForward: Boolean = false
)
