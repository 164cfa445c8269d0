/*
 * Only two outcomes; answer passes one of them to every queued caller.
 */
package com.example.downloader.adsmanager;

import androidx.annotation.Keep;

/**
 * The outcome a native ad request reports to DownloaderApp.checkAndShowAd's caller.
 */
@Keep
public enum AdResponse {
    LOADED, FAILED
}
