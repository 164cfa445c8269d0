package com.example.downloader.enums

/** The site a page belongs to; HomeFragment picks the user agent and buttons by ordinal. */
enum class Website { FACEBOOK, FACEBOOK_WATCH, INSTAGRAM, TWITTER, DAILYMOTION, VIMEO, PINTEREST, TIKTOK, LIKEE, OTHER }
