package com.example.downloader.enums

/** The site a page belongs to; HomeFragment picks the user agent and buttons by ordinal. */
enum class Website { FACEBOOK, FACEBOOK_WATCH, DAILYMOTION, INSTAGRAM, TWITTER, VIMEO, PINTEREST, TIKTOK, LIKEE, OTHER }
