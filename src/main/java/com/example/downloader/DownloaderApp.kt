package com.example.downloader

import app.di.BaseHiltApplication
import com.example.downloader.adsmanager.AppOpenManager
import locale.LocaleWrapper

/**
 * The application: Hilt's singleton component (BaseHiltApplication), the language of the
 * activities and the app-wide ad state.
 */
class DownloaderApp : BaseHiltApplication() {

    @JvmField
    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        localeWrapper = LocaleWrapper(this)
    }

    /** Called once the user's consent is gathered: ads may be requested from now on. */
    fun onConsentGathered() {
    }

    companion object {
        @JvmField
        var localeWrapper: LocaleWrapper? = null
    }
}
