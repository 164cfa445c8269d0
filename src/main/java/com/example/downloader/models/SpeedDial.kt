package com.example.downloader.models

import androidx.annotation.Keep

/** A site on the home page grid: its name and the address it opens. */
@Keep
data class SpeedDial(
    var name: String = "",
    var address: String = "",
    var id: Int? = null,
)
