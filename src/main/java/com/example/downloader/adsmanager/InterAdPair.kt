/*
 * Wraps one optional interstitial ad. isLoaded is true whenever an ad is held, and showAd returns
 * false when the ViewFinder checks fail or no ad is held; otherwise it marks the activity as shown
 * and then displays the ad.
 */
package com.example.downloader.adsmanager

import android.app.Activity
import androidx.annotation.Keep
import util.ViewFinder
import com.google.android.gms.ads.interstitial.InterstitialAd

@Keep
data class InterAdPair (
    var interAM: InterstitialAd? = null
) {
    val isLoaded: Boolean
        get() = interAM != null


    fun showAd(activity: Activity, forceShow: Boolean = false): Boolean {
        if (ViewFinder.isUnavailable(activity) || !ViewFinder.isAvailable(activity) || interAM == null) {
            return false
        }

        ViewFinder.markShown(activity, true)

        interAM?.show(activity)

        // True means a show was attempted, not that the ad appeared.
        return true
    }
}
