/*
 * Wraps an optional interstitial ad; showAd shows it only when ads are enabled and one is held,
 * and sets a preference flag first.
 */
package com.example.downloader.utils.adsmanager

import android.app.Activity
import androidx.annotation.Keep
import eb.AdUtils
import l8.InterstitialAd
import vd.PrefUtils

@Keep

 data class InterAdPair(var interAM: InterstitialAd? = null) {

     val isLoaded: Boolean
         get() = interAM != null

     fun showAd(activity: Activity, isActivityOpenOnEnd: Boolean = false): Boolean {
         if (AdUtils.isDisabled(activity) || interAM == null) {
             return false
         }
         // Flag that an interstitial is on screen before showing it
         PrefUtils.getPrefs(activity).putBoolean("INTER_AD_SHOWING", true)
         interAM?.show(activity)

         // True only means show was called; nothing here confirms that the ad appeared.
         return true
     }
 }
