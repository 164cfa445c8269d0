/*
 * Parcelable tutorial page: image resource id, title, and optional description defaulting to
 * empty.
 */
package com.example.downloader.ui.tutorial

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TutorialScreen(
    val imageId: Int,
    val title: String,
    val description: String = ""
) : Parcelable
