/*
 * Collects app-wide helpers in one singleton: click throttling, interstitial pacing driven by
 * Firebase Remote Config, mapping a site address to a category and then to a string resource,
 * fixed search-engine and speed-dial lists, cursor and file helpers, and a way to save and restore
 * a bundle. All mutable state lives in the object's fields and is shared by every caller, so click
 * guards and ad counters carry over between screens. A dialog-style click sets
 * StatusPaths.screenOpened and stays blocked until runDelayed, or one of its aliases, clears the
 * flag 600 ms later. writeBundleToStorage writes a bundle under a name in the app's files
 * directory on the IO dispatcher, and readBundleFromStorage reads it back by the same name.
 */
package com.example.downloader.utils

import android.app.Application
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import com.example.downloader.models.FileData
import com.example.downloader.models.FileDownloaded
import com.example.downloader.models.SearchEngine
import com.example.downloader.models.SpeedDial
import com.evdevio.location.mobile.call.locator.callerid.R
import app.extensions.StatusPaths
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

object Utils {

    var job: (() -> Unit)? = null
    /**
     * Shared by isThrottleElapsed and isSingleClickDialog, so a tap accepted by either blocks both
     * for the next 400 ms.
     */
    var lastClickTime: Long = 0

    var unusedCounterI = 0
    var interAdCounter = 0
    var unusedCounterK = 0
    var unusedCounterL = 0

    /**
     * Entries in these arrays are lower case and have no leading dot.
     */
    val imageExtensions = arrayOf("jpg", "png", "gif", "jpeg", "webp")
    val videoExtensions = arrayOf(
        "mpg", "mpeg", "mp4", "m4p", "m4v", "avi", "flv", "webm", "mov",
        "3gp", "3gpp", "mkv"
    )
    val audioExtensions = arrayOf("mp3", "m4a", "aac", "ogg", "flac", "opus")

    val nullStateFlow = MutableStateFlow<Any?>(null)
    val falseStateFlow = MutableStateFlow(false)

    /**
     * A null argument does nothing; only an IOException is logged and swallowed, so any other
     * exception still propagates.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            if (closeable != null) closeable.close()
        } catch (e: IOException) {
            Log.e("Utils", "Unable to close closeable", e)
        }
    }

    /**
     * mkdirs also creates missing parent directories. A failure is not reported, and an existing
     * path is left alone even if it is a plain file.
     */
    fun createAppFolder(path: String) {
        val outputFile = File(path)
        if (!outputFile.exists()) {
            if (outputFile.mkdirs()) {
                Log.i("Utils", "createAppFolder: Directory Created")
            }
        }
    }

    /**
     * delete() returns false rather than throwing for a missing file, so the log shows false and
     * nothing is raised.
     */
    fun deleteFile(path: String) {
        val fdelete = File(path)
        try {
            Log.i("Utils", "deleteFile: ${fdelete.delete()}")
        } catch (e: Exception) {
            Log.e("Utils", "deleteFile: ", e)
        }
    }

    @JvmStatic
    fun toFileDownloaded(fileData: FileData): FileDownloaded {
        return FileDownloaded(
            title = fileData.title,
            mimeType = fileData.mimeType,
            quality = fileData.quality,
            size = fileData.size,
            website = fileData.website,
            filePath = fileData.filePath,
            sourceType = fileData.website.getWebsiteCategory(),
        )
    }

    /**
     * Every URL ends in a query parameter with an empty value, ready for the search term to be
     * appended. A new list is built on each call.
     */
    fun getSearchEngines(): List<SearchEngine> {
        return listOf(
            SearchEngine(
                R.drawable.ic_se_google,
                "Google",
                "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q="
            ),
            SearchEngine(
                R.drawable.ic_se_ask,
                "Ask",
                "https://www.ask.com/web?qsrc=0&o=0&l=dir&qo=LightningBrowser&q="
            ),
            SearchEngine(
                R.drawable.ic_se_bing,
                "Bing",
                "https://www.bing.com/search?q="
            ),
            SearchEngine(
                R.drawable.ic_se_yahoo,
                "Yahoo",
                "https://search.yahoo.com/search?p="
            ),
            SearchEngine(
                R.drawable.ic_se_start_page,
                "StartPage",
                "https://startpage.com/do/m/mobilesearch?language=english&query="
            ),
            SearchEngine(
                R.drawable.ic_se_duckduckgo,
                "DuckDuckGo",
                "https://duckduckgo.com/?t=lightning&q="
            ),
            SearchEngine(
                R.drawable.ic_se_baidu,
                "Baidu (Chinese)",
                "https://www.baidu.com/s?wd="
            ),
            SearchEngine(
                R.drawable.ic_se_yandex,
                "Yandex (Russian)",
                "https://yandex.ru/yandsearch?lr=21411&text="
            ),
        )
    }

    fun String.getWebsiteCategory(): String {
        val website_c = this.lowercase()
        return when {
            website_c.contains(".instagram") -> "INSTAGRAM"
            website_c.contains(".facebook") -> "FACEBOOK"
            website_c.contains("vimeo.") -> "VIMEO"
            website_c.contains(".twitter") -> "TWITTER"
            website_c.contains("likee.") -> "LIKEE"
            website_c.contains(".tiktok") -> "TIKTOK"
            website_c.contains(".pinterest") -> "PINTEREST"
            website_c.contains(".dailymotion") -> "DAILYMOTION"
            website_c.contains(".fandom") -> "FANDOM"
            website_c.contains(".linkedin") -> "LINKEDIN"
            website_c.contains("9gag.") -> "9GAG"
            website_c.contains("imdb.") -> "IMDB"
            website_c.contains("sharechat.") -> "SHARECHAT"
            website_c.contains("archive.org") -> "ARCHIVE"
            else -> "WEBSITE"
        }
    }

    fun getFacebookSpeedDial(): SpeedDial {
        return SpeedDial("Facebook", "https://m.facebook.com")
    }

    fun getInstagramSpeedDial(): SpeedDial {
        return SpeedDial("Instagram", "https://www.instagram.com")
    }

    fun getWhatsAppSpeedDial(): SpeedDial {
        return SpeedDial("WhatsApp", "status.whatsapp")
    }

    fun getSpeedDials(): ArrayList<SpeedDial> {
        // Unlike the other three entries, the last one's address has no URL scheme.
        return arrayListOf(
            getFacebookSpeedDial(),
            SpeedDial("TikTok", "https://www.tiktok.com"),
            getInstagramSpeedDial(),
            getWhatsAppSpeedDial()
        )
    }

    /**
     * The column must exist: getColumnIndex returns -1 for an unknown name, and isNull(-1) then
     * fails. An SQL NULL value becomes "".
     */
    fun getStringOrEmpty(cursor: Cursor, columnName: String): String {
        val columnIndex = cursor.getColumnIndex(columnName)
        return (if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)) ?: ""
    }

    // Mode 0 never shows, 1 always shows, 2 skips every other call, 3 shows every third call
    fun isInterAdPlayShow(): Boolean {
        // A remote value outside 0 to 3 falls through to the final return true and leaves the
        // counter unchanged.
        val interAdPlayMod =
            FirebaseRemoteConfig.getInstance().getLong("inter_ad_play").toInt()
        Log.i("Utils", "isInterAdPlayShow: $interAdPlayMod")
        when (interAdPlayMod) {
            0 -> return false
            1 -> return true
            2 -> {
                // In mode 2 the calls alternate: the counter goes 0 to 1 and returns false, then 1
                // to 2, which resets it to 0 and returns true.
                interAdCounter++
                if (interAdCounter == 1) return false
                else interAdCounter = 0
            }
            3 -> {
                // In mode 3, starting from 0, the calls return false, false, true and then repeat.
                // Switching modes does not reset the counter, so the first call after a switch can
                // land mid-cycle.
                interAdCounter++
                when (interAdCounter) {
                    1 -> return false
                    2 -> return false
                    3 -> interAdCounter = 0
                }
            }
        }
        return true
    }

    @JvmStatic
    fun isThrottleElapsed(): Boolean {
        // lastClickTime starts at 0, so the first call passes once the device has been up for 400
        // ms.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 400) {
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    @JvmStatic
    fun isSingleClickDialog(): Boolean {
        // Both the 400 ms window and the screenOpened flag must be clear. Once this returns true,
        // every later call fails until runDelayed clears the flag.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 400 || StatusPaths.screenOpened) {
            Log.i("Utils", "isSingleClickDialog: not clicked")
            return false
        }
        Log.i("Utils", "isSingleClickDialog: clicked")
        StatusPaths.screenOpened = true
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    fun runDelayed() {
        // The flag is cleared on the main looper 600 ms after posting, so any click within that
        // time is still rejected.
        Handler(Looper.getMainLooper()).postDelayed({ StatusPaths.screenOpened = false }, 600L)
    }

    /**
     * This is the reverse of getWebsiteCategory's labels. It also accepts "WHATSAPP", and null or
     * any unknown label maps to R.string.website.
     */
    fun getWebsiteNameRes(website: String?): Int {
        return when (website) {
            "FACEBOOK" -> R.string.facebook
            "INSTAGRAM" -> R.string.instagram
            "TWITTER" -> R.string.twitter
            "LIKEE" -> R.string.likee
            "TIKTOK" -> R.string.tiktok
            "WHATSAPP" -> R.string.whatsapp
            "PINTEREST" -> R.string.pinterest
            "DAILYMOTION" -> R.string.dailymotion
            "FANDOM" -> R.string.fandom
            "LINKEDIN" -> R.string.linkedin
            "9GAG" -> R.string.ninegag
            "IMDB" -> R.string.imdb
            "SHARECHAT" -> R.string.share_chat
            "ARCHIVE" -> R.string.archive
            "VIMEO" -> R.string.vimeo
            else -> R.string.website
        }
    }

    fun writeBundleToStorage(application: Application, bundle: Bundle?, name: String) {
        // This is fire and forget: the method returns before the file exists, and an existing file
        // with the same name is overwritten.
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(application.filesDir, name)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                val parcel = Parcel.obtain()
                parcel.writeBundle(bundle)
                // marshall flattens the bundle to raw bytes, and readBundleFromStorage feeds those
                // bytes back into unmarshall.
                val buffer = parcel.marshall()
                fos.write(buffer)
                fos.flush()
                parcel.recycle()
            } catch (e: IOException) {
                Log.e("Utils", "Unable to write bundle to storage")
            } finally {
                closeQuietly(fos)
            }
        }
    }

    // Reports the content-length header on the main thread, or 0 when the request fails
    suspend fun getFileSize(url: String, callback: (Long) -> Unit) {
        // The connect and the header read block the calling thread, so the caller's dispatcher
        // must not be Main. Only the callback is switched to Main.
        var urlConnection: URLConnection? = null
        try {
            urlConnection = URL(url).openConnection()
            urlConnection?.connect()
            // A missing header gives 0. A non-numeric header throws NumberFormatException, which
            // is caught below and also reports 0.
            val contentLength = urlConnection?.getHeaderField("content-length")?.toLong() ?: 0L
            withContext(Dispatchers.Main) { callback(contentLength) }
        } catch (e: Exception) {
            Log.e("Utils", "getFileSize: ", e)
            withContext(Dispatchers.Main) { callback(0L) }
        } finally {
            (urlConnection as HttpURLConnection?)?.disconnect()
        }
    }

    // browser: reads back what writeBundleToStorage wrote (a tab's WebView state); null when absent
    fun readBundleFromStorage(application: Application, name: String): Bundle? {
        val file = File(application.filesDir, name)
        // A missing file returns null without touching a Parcel.
        if (!file.exists()) return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data, so without this rewind
            // readBundle would find nothing to read.
            parcel.setDataPosition(0)
            // The class loader lets the bundle rebuild parcelable values of classes in this app.
            parcel.readBundle(Utils::class.java.classLoader)
        } catch (e: Exception) {
            Log.e("Utils", "Unable to read bundle from storage")
            null
        } finally {
            // Because obtain is called before the try, the parcel is recycled on the success path
            // and the failure path alike.
            parcel.recycle()
        }
    }

    // shared: the names the callers use for the members above
    var interAdLockVideoCounter = 0
    var interAdTutorialCounter = 0

    /** As isInterAdPlayShow, for the interstitial at the end of the tutorial (remote config "inter_ad_tutorial"). */
    fun isInterAdTutorialShow(): Boolean {
        when (FirebaseRemoteConfig.getInstance().getLong("inter_ad_tutorial").toInt()) {
            0 -> return false
            1 -> return true
            // This counter is separate from interAdCounter, so the tutorial and play interstitials
            // keep separate cadences. Example: if mode 3 left the counter at 2 and the mode
            // becomes 2, the increment gives 3, which resets it and returns true.
            2 -> if (++interAdTutorialCounter == 1) return false else interAdTutorialCounter = 0
            3 -> when (++interAdTutorialCounter) {
                1, 2 -> return false
                3 -> interAdTutorialCounter = 0
            }
        }
        return true
    }

    @JvmStatic
    fun isSingleClick(): Boolean = isThrottleElapsed()

    @JvmStatic
    fun isClickAllowed(): Boolean = isSingleClickDialog()

    @JvmStatic
    fun isActionAllowed(): Boolean = isThrottleElapsed()

    /** A second back press within the throttle does not open the exit sheet twice. */
    fun shouldShowExitAd(): Boolean = isThrottleElapsed()

    // A popup menu opened through isSingleClickDialog lets the next click through once shown.
    fun onPopupShown() = runDelayed()

    /**
     * This posts the same delayed reset of screenOpened as runDelayed, whatever the name suggests.
     */
    fun onMenuShown() = runDelayed()

    fun hideKeyboard() = runDelayed()

    /**
     * Each default accessor returns a new SpeedDial built by the matching getter, equal to the
     * entry at the same position in getSpeedDials.
     */
    fun firstDefaultSpeedDial(): SpeedDial = getFacebookSpeedDial()

    fun secondDefaultSpeedDial(): SpeedDial = getInstagramSpeedDial()

    fun thirdDefaultSpeedDial(): SpeedDial = getWhatsAppSpeedDial()

    // downloads
}
