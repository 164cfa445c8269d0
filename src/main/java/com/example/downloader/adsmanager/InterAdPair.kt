package com.example.downloader.adsmanager

import android.app.Activity
import android.os.RemoteException
import androidx.annotation.Keep
import e9.ActivityAdCallback
import util.ViewFinder
import g9.AdLogger
import g9.InterstitialWrapper
import s8.BillingCallbacks

@Keep
data class InterAdPair (
    var interAM: BillingCallbacks? = null
) {
    val isLoaded: Boolean
        get() = interAM != null


    fun showAd(activity: Activity, forceShow: Boolean = false): Boolean {
        if (ViewFinder.isUnavailable(activity) || !ViewFinder.isAvailable(activity) || interAM == null) {
            return false
        }

        // The shown flag is set before the show call, so it stays set even if show throws.
        ViewFinder.markShown(activity, true)

        // Cast throws if interAM holds a BillingCallbacks that is not an InterstitialWrapper.
        interAM?.let { it as InterstitialWrapper }?.let { interstitialWrapper ->
            try {
                interstitialWrapper.client?.show(ActivityAdCallback(activity))
            } catch (e: RemoteException) {
                AdLogger.logError(e)
            }
        }

        // True means a show was attempted, not that the ad appeared; a null client still returns
        // true.
        return true
    }
}
