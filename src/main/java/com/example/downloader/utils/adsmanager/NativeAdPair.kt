/*
 * Holds an optional native ad and, when ads are enabled, inflates a layout, binds the ad into it
 * and puts it in a container.
 */
package com.example.downloader.utils.adsmanager

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import eb.AdUtils
import p8.NativeAdModel

@Keep

    data class NativeAdPair(var nativeAM: NativeAdModel? = null, var show: Boolean = true) {

        val isLoaded: Boolean
            get() = nativeAM != null

        fun populate(context: Context, layoutId: Int, shimmerLayout: FrameLayout?) {
            if (AdUtils.isDisabled(context)) {
                return
            }
            if (nativeAM != null) {
                val adView = AdUtils.createAdView(context, layoutId)
                if (adView != null) {
                    // The swap runs later on the container's message queue; a null container means
                    // nothing is shown.
                    shimmerLayout?.post {
                        shimmerLayout.removeAllViews()
                        AdUtils.bindAd(nativeAM!!, adView)
                        shimmerLayout.addView(adView)
                        // When show is false, the view is still added but the container's
                        // visibility is left unchanged.
                        if (show) shimmerLayout.visibility = View.VISIBLE
                    }
                }
            }
        }

    }
