/*
 * Turns the result of a consent form into the splash screen's next step. Success needs both no
 * FormError and owner.dataStore.canRequestAds(); the handler then records the gathered consent and
 * notifies the application. Either way the activity's countdown starts, only with a different
 * delay.
 */
package app.extensions

import android.content.Context
import android.util.Log

import com.example.downloader.DownloaderApp

import com.google.android.ump.FormError

import app.ui.SplashHolder

class ConsentResultHandler(
    val owner: DatabaseHolder,
    val listener: SplashHolder
) {

    fun onConsentResult(error: FormError?) {

        val activity = listener.activity
        if (error == null && owner.dataStore.canRequestAds()) {
            Log.d("consentTrack", "onSuccess: ")
            // The packageName_preferences name is the default SharedPreferences file, so readers
            // of the default preferences see is_consent_gather.
            activity.getSharedPreferences("${activity.packageName}_preferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_consent_gather", true)
                .apply()
            (activity.application as DownloaderApp).onConsentGathered()
            activity.startCountdown(activity.readyDelayMs)
        } else {
            Log.d("consentTrack", "onError: ")

            activity.startCountdown(activity.permissionDelayMs)
        }
    }
}
