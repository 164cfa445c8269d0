package com.example.downloader.enums

/** The actions the download service is started with (Intent action = name). */
enum class Download { START, PAUSE, RESUME, CANCEL }
