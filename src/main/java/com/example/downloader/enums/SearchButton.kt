package com.example.downloader.enums

/** What the button at the end of the address bar does. */
enum class SearchButton { MIC, RELOAD, STOP, DELETE }
