/*
 * Only ever clears: a null value, or an ad-free user, empties adNativeFrame, and a non-null ad is
 * left alone. binding is read through safe calls, so a value that arrives after the fragment's
 * view is gone does nothing.
 */
package com.example.downloader.ui.homemain

import android.app.Activity
import app.extensions.isAdFree
import com.example.downloader.DownloaderApp
import com.example.downloader.adsmanager.NativeAdPair

/**
 * The home page's native ad as the app holds it (DownloaderApp.adManager), observed while the page loads: once the
 * ad is released (loading ended, or ads bought off) its view leaves the frame. A loaded ad is placed by
 * HomeMainFragment's loading collector.
 */
class NativeAdCallback(app: DownloaderApp, private val fragment: HomeMainFragment, private val activity: Activity) :
    (NativeAdPair?) -> Unit {
    override fun invoke(ad: NativeAdPair?) {
        if (ad == null || activity.isAdFree()) fragment.binding?.adNativeFrame?.removeAllViews()
    }
}
