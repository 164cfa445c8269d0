/*
 * Handles a request to download a file. It first dismisses the main activity's snackbar and fills
 * in a missing website. With no connection it only shows a snackbar. Otherwise it starts the
 * download at once, or first shows a no-WiFi bottom sheet when the WiFi check applies.
 */
package com.example.downloader.ui.home

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.example.downloader.dialogs.NoWiFiBottomSheet
import com.example.downloader.models.FileData
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import app.extensions.isWifiConnected
import app.extensions.showSnackBar
import app.extensions.PrefsStore
import app.extensions.isOnline

class OpenDownloadDialogCallback(
    private val fragment: HomeFragment,
    private val activity: FragmentActivity
) : (FileData) -> Unit {
    override fun invoke(data: FileData) {
        Log.i("HomeFragment", "openDownloadDialog: $data")

        (fragment.activity as? MainActivity)?.snackbar?.dismiss()
        // An empty website falls back to the WebView's current URL, or to the search field's text
        // when that URL is null.
        if (data.website == "") data.website = fragment.binding!!.webView.url ?: fragment.binding!!.editTextSearchWeb.text.toString()

        val isInternetAvailable = activity.isOnline()
        if (!isInternetAvailable) {
            fragment.binding!!.root.showSnackBar(activity.getString(R.string.internet_not_available))
        } else {
            // The preference defaults to true, so the WiFi check applies unless it has been set to
            // false.
            val isWifiCheck = PrefsStore.getPrefs(activity).getBoolean("wifi_check", true)

            if (isWifiCheck && !activity.isWifiConnected) {
                fragment.activity?.let {
                    // The sheet receives a NoWiFiDialogAction, which calls startDownload with this
                    // same data.
                    NoWiFiBottomSheet(NoWiFiDialogAction(fragment, data)).apply {
                        // The isAdded check stops this sheet instance from being shown twice.
                        if (!isAdded) show(it.supportFragmentManager.beginTransaction(), "NoWiFiBottomSheet")
                    }
                }
            } else {
                fragment.startDownload(data)
            }
        }
    }

}
