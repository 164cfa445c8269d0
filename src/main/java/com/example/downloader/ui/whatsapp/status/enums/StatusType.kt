package com.example.downloader.ui.whatsapp.status.enums

/** Which statuses a list shows: images, videos, or the saved ones. */
enum class StatusType { IMAGE, VIDEO, SAVED }
