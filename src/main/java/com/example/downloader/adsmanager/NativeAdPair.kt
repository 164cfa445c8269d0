/*
 * Holds an optional native ad and places it in a frame layout. populate checks a remote config
 * flag, ViewFinder and the held ad, and inflates an ad view from the given layout. It then defers
 * the bind and swap to the frame's message queue; show only decides whether the frame is made
 * visible.
 */
package com.example.downloader.adsmanager

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import util.ViewFinder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.ads.nativead.NativeAd

@Keep
data class NativeAdPair(
    var nativeAM: NativeAd? = null,
    var show: Boolean = true
) {

    val isLoaded: Boolean get() = nativeAM != null

    fun populate(context: Context, nativeLayout: Int, flLayout: FrameLayout?) {
        val config = FirebaseRemoteConfig.getInstance()

        // A false flag skips everything, so the frame keeps any ad view it already shows.
        if (!config.getBoolean("show_native_ad")) return

        if (ViewFinder.isUnavailable(context) || nativeAM == null) return

        val adContainer = ViewFinder.inflateAdView(context, nativeLayout)
        if (adContainer != null && flLayout != null) {
            // The posted block runs later, so availability is checked again before any view is
            // touched. A failed check leaves the frame as it was.
            flLayout.post {
                if (!ViewFinder.isUnavailable(context) && ViewFinder.isAvailable(context)) {
                    flLayout.removeAllViews()
                    ViewFinder.bindNativeAd(nativeAM!!, adContainer)
                    flLayout.addView(adContainer)
                    // When show is false, the frame keeps whatever visibility it already had.
                    if (show) {
                        flLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
