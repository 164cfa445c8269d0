package com.example.downloader.models

import androidx.annotation.Keep

/** A folder of videos on the device. */
@Keep
data class Bucket(val path: String = "", val folderName: String = "")
