package com.example.downloader.models

import androidx.annotation.Keep

/** A search engine: its icon, its name and the URL the search terms are appended to. */
@Keep
data class SearchEngine(val icon: Int, val name: String, val baseUrl: String)
