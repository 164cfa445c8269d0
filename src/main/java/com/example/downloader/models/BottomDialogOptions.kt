package com.example.downloader.models

import androidx.annotation.Keep

/** One row of a bottom-sheet menu: its icon and its label. */
@Keep
data class BottomDialogOptions(val icon: Int, val title: String)
