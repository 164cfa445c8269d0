/*
 * Holds the app-wide state that outlives activities. At startup it sets up the locale wrapper,
 * Firebase and the remote-config defaults. After consent it starts the ads SDK and the app-open
 * manager, and it owns the single native ad for the home screen. makeRequest loads that ad and
 * keeps at most one load running through nativeLoading. Callers of checkAndShowAd that arrive
 * while nothing is loaded wait in nativeWaiters, and answer replies to all of them together when
 * the load succeeds or fails. adManager publishes each new ad, or null after release, to its
 * observers.
 */
package com.example.downloader

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.di.BaseHiltApplication
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.adsmanager.AdResponse
import com.example.downloader.adsmanager.AppOpenManager
import com.example.downloader.adsmanager.NativeAdPair
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import locale.LocaleWrapper
import util.ViewFinder

/**
 * The application: Hilt's singleton component (BaseHiltApplication), the language of the
 * activities, remote config, and the app-wide ad state: the app-open manager and the home
 * screen's native ad.
 */
class DownloaderApp : BaseHiltApplication() {

    @JvmField
    var appOpenManager: AppOpenManager? = null

    var nativeAd: NativeAdPair? = null

    /** The home screen's native ad, as it loads or is released. */
    val adManager = MutableLiveData<NativeAdPair?>()

    private var nativeLoading = false
    private val nativeWaiters = mutableListOf<(AdResponse) -> Unit>()

    override fun onCreate() {
        super.onCreate()
        localeWrapper = LocaleWrapper(this)
        FirebaseApp.initializeApp(this)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /** Called once the user's consent is gathered: start the ads SDK, then the app-open manager. */
    fun onConsentGathered() {
        if (ViewFinder.isAdFree(this) || appOpenManager != null) return
        // The null test is repeated inside the callback because a second call made before the
        // first initialization finishes also passes the guard above.
        MobileAds.initialize(this) { if (appOpenManager == null) appOpenManager = AppOpenManager(this) }
    }

    fun loadAds() = makeRequest(false)

    /** Loads the home native ad; force replaces a loaded one. Premium releases it instead. */
    fun makeRequest(force: Boolean) {
        if (ViewFinder.isAdFree(this)) {
            releaseNativeAd()
            return
        }
        // Example: with force false and an ad already loaded, nothing is requested; with force
        // true the ad is reloaded. A load that is already running is never started twice.
        if (!ViewFinder.canShowAds(this) || nativeLoading || (!force && nativeAd?.isLoaded == true)) return
        nativeLoading = true
        AdLoader.Builder(this, getString(R.string.ad_native))
            .forNativeAd { ad ->
                nativeLoading = false
                // The previous ad is destroyed only once its replacement has arrived, so the old
                // one stays usable while the new one loads.
                nativeAd?.nativeAM?.destroy()
                nativeAd = NativeAdPair(ad)
                adManager.value = nativeAd
                answer(AdResponse.LOADED)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    nativeLoading = false
                    answer(AdResponse.FAILED)
                }
            }).build().loadAd(AdRequest.Builder().build())
    }

    private fun answer(response: AdResponse) {
        // The list is copied and cleared before the callbacks run, so a callback that calls
        // checkAndShowAd again queues into a fresh list instead of being run in this pass.
        val waiting = nativeWaiters.toList()
        nativeWaiters.clear()
        waiting.forEach { it(response) }
    }

    /** Answers LOADED once the native ad is there, loading it first if needed. */
    fun checkAndShowAd(activity: Activity, ad: NativeAdPair?, adResponse: (AdResponse) -> Unit) {
        // Ad-free callers, and callers for whom ads can't be shown, get no answer at all, not
        // FAILED.
        if (ViewFinder.isAdFree(activity) || !ViewFinder.canShowAds(activity)) return
        if (ad != null && ad.isLoaded) {
            adResponse(AdResponse.LOADED)
            return
        }
        // If a load is already running, makeRequest starts nothing and this waiter is answered
        // when that load finishes.
        nativeWaiters.add(adResponse)
        makeRequest(false)
    }

    fun releaseNativeAd() {
        nativeAd?.nativeAM?.destroy()
        nativeAd = null
        adManager.value = null
    }

    companion object {
        @JvmField
        var localeWrapper: LocaleWrapper? = null
    }
}
