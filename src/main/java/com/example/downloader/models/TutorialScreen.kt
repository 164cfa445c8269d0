/*
 * Immutable pair of an image resource id and a page title, kept from code shrinking.
 */
package com.example.downloader.models

import androidx.annotation.Keep

@Keep
data class TutorialScreen(
    val imageId: Int,
    val title: String
)
