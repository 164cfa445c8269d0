@file:JvmName("AppExtensions")

package app.extensions

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import app.callbacks.ViewCallback
import app.config.RemoteConfigHelper
import util.ViewFinder
import app.menus.BottomSheetHowToDownloadBinding
import app.prefs.PreferencesHelper
import app.widgets.ActivityScope

import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.SubscriptionActivity
import com.example.downloader.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdevio.location.mobile.call.locator.callerid.R

import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

var snackBar: ActivityScope? = null
var adSnackBar: ActivityScope? = null

fun showSnackBar(view: ViewGroup, message: String) {
    Log.i("AppExtensions", "showSnackBar:")
    if (MainActivity.adLoadingVisible)
        return
    // 3: the previous snackbar is replaced by a newer one
    snackBar?.dispatchDismiss(3)
    snackBar = ActivityScope.make(view, message)
    val snackbarView = snackBar!!.view
    val marginBottom = view.resources.getDimensionPixelSize(R.dimen.snackbar_margin)
    val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(0, 0, 0, marginBottom)
    snackbarView.layoutParams = layoutParams
    snackBar?.show()
}

fun showSnackBarAboveAd(container: ConstraintLayout, message: String) {
    Log.i("AppExtensions", "showSnackBar:")
    if (MainActivity.adLoadingVisible)
        return
    adSnackBar?.dispatchDismiss(3)
    adSnackBar = ActivityScope.make(container, message)
    val snackbarView = adSnackBar!!.view
    val marginBottom = if (RemoteConfigHelper.getInstance().getBoolean("show_native_ad"))container.resources.getDimensionPixelSize(R.dimen.snackbar_margin_above_ad) else
        container.resources.getDimensionPixelSize(R.dimen.snackbar_margin)
    val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(0, 0, 0, marginBottom)
    snackbarView.layoutParams = layoutParams
    adSnackBar?.show()
}

val FragmentActivity.getNavController: NavController
    get() {
        val navHost = supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment
        return navHost.navController
    }


fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun EditText.bindClearButton(clearButton: ImageView) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    })
    clearButton.setOnClickListener {
        text.clear()
        clearButton.visibility = View.GONE
    }
}

fun EditText.showError(message: String) {
    requestFocus()
    val icon = ContextCompat.getDrawable(context, R.drawable.ic_error)
    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    setError(message, icon)
}

val Context.getSelectedView: Int get() = PreferencesHelper.getInstance(this).getInt(0, "currentSelectedView")

fun setClickCallback(text: View, callback: ViewCallback) {
    text.setOnClickListener {
        callback.invoke(true)
    }
}

inline val Context.isDesktopMode: Boolean
    get() {
        val prefs = PreferencesHelper.getInstance(this)
        return prefs.getBoolean("desktop_mode", false)
    }


fun Context.openFile(fileDownloaded: FileDownloaded) {
    try {
        val fileUri = getFileUri(this, fileDownloaded.filePath + fileDownloaded.title)
        val intent1 = Intent()
        intent1.action = Intent.ACTION_VIEW
        intent1.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent1.setDataAndType(fileUri, "audio/*")
        startActivity(Intent.createChooser(intent1, "Open with"))
    } catch (e: Exception) {
        e.printStackTrace()
    } catch (e: Error) {
        e.printStackTrace()
    }
}

fun isAudioFile(fileName: String): Boolean {
    for (extension in Utils.imageExtensions) {
        if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
            return true
        }
    }
    return false
}

fun isVideoFile(fileName: String): Boolean {
    for (extension in Utils.audioExtensions) {
        if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
            return true
        }
    }
    return false
}

fun isDocumentFile(fileName: String): Boolean {
    for (extension in Utils.videoExtensions) {
        if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
            return true
        }
    }
    return false
}

fun getFileUri(context: Context, filePath: String): Uri {
    val file = File(filePath)
    val fileProvider = FileProvider.getPathStrategy(
        context,
        "com.evdevio.location.mobile.call.locator.callerid.provider"
    )
    val path = try {
        file.canonicalPath
    } catch (e: IOException) {
        throw IllegalArgumentException("Failed to resolve canonical path for $file")
    }

    // the most specific configured root that contains the file wins
    var mostSpecific: Map.Entry<String, File>? = null
    for (root in fileProvider.mRoots.entries) {
        val rootPath = root.value.path
        if (path.startsWith(rootPath) && (mostSpecific == null || rootPath.length > mostSpecific.value.path.length)) {
            mostSpecific = root
        }
    }
    if (mostSpecific == null) {
        throw IllegalArgumentException("Failed to find configured root that contains $path")
    }

    val rootPath = mostSpecific.value.path
    val subPath = if (rootPath.endsWith("/")) path.substring(rootPath.length) else path.substring(rootPath.length + 1)
    val encodedPath = Uri.encode(mostSpecific.key) + "/" + Uri.encode(subPath, "/")
    return Uri.Builder()
        .scheme("content")
        .authority(fileProvider.mAuthority)
        .encodedPath(encodedPath)
        .build()
}

fun getVideoUri(context: Context, file: File): Uri? {
    val filePath = file.absolutePath
    val cursor = context.contentResolver.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Video.Media._ID),
        MediaStore.Video.Media.DATA + "=? ",
        arrayOf(filePath), null
    )
    return if (cursor != null && cursor.moveToFirst()) {
        val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
        cursor.close()
        Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id)
    } else {
        if (file.exists()) {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.DATA, filePath)
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            null
        }
    }
}

fun Context.requestDelete(uri: List<Uri>, deleteIntentLauncher: ActivityResultLauncher<IntentSenderRequest>) {
    try {
        Log.i("AppExtensions", "requestDeletePermission: $uri")
        val pendingIntent = MediaStore.createDeleteRequest(contentResolver, uri)
        val senderRequest = IntentSenderRequest.Builder(pendingIntent.intentSender).build()
        deleteIntentLauncher.launch(senderRequest)
    } catch (securityException: Exception) {
        Log.e("AppExtensions", "requestDeletePermission: ", securityException)
    }
}

fun FragmentActivity.hasStoragePermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
    } else {
        (ContextCompat.checkSelfPermission(
            this,
             Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            this,
             Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    }

}

fun Context.scanMediaFiles(pathList: List<String>) {
    MediaScannerConnection.scanFile(this, pathList.toTypedArray(), null, ScanCompletedListener())
}

fun FragmentActivity.shareFile(uri: Uri) {
    try {
        ViewFinder.setExternalActivityOpened(this, true)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("*/*")
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    } catch (error: Exception) {
        Log.e("AppExtensions", "share: ", error)
    }
}

fun FragmentActivity.shareMultipleFiles(list: List<FileDownloaded>, inTemp: Boolean) {
    try {
        ViewFinder.setExternalActivityOpened(this, true)
        val videoUris = ArrayList<Uri>()
        if (inTemp) {
            list.forEach {
                videoUris.add(getFileUri(this, it.filePath + it.title))
            }
        } else {
            list.forEach {
                videoUris.add(getFileUri(this, it.filePath))
            }
        }

        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris)
            type = "*/*"
        }
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    } catch (error: Exception) {
        Log.e("AppExtensions", "shareMultipleVideos: ")
    }
}

fun FragmentActivity.shareText(text: String) {
    val shareIntent: Intent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))

}


fun FragmentActivity.logFirebaseEvent(event: String) {
    val bundle = Bundle()
    bundle.putString(event, event)
    FirebaseAnalytics.getInstance(this).logEvent(event, bundle)
}



fun Context.isOnline(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    return when {
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

fun FragmentActivity.isWifiConnected(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.collapseBottomSheet() {

    val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
}

fun substringBeforeDot(name: String): String {
    val dotIndex = name.lastIndexOf(".")
    return if (dotIndex >= 0) {
        name.substring(0, dotIndex)
    } else {
        name
    }
}

fun getTopFolder(absolutePath: String): String {
    var name = absolutePath.subSequence(0, absolutePath.lastIndexOf("/")).toString()
    name = name.replace(absolutePath.subSequence(0, name.lastIndexOf("/")).toString(), "")
    name = name.replace("/", "")
    return name
}

// keeps at most the first 16 characters, without characters unsafe in file names
fun String.toShortFileName(): String {
    val end = if (length <= 15) length - 1 else 15
    return slice(0..end).replace("#", "").replace(".", "_").replace(":", "_").trim()
}

@SuppressLint("Recycle")
fun View.createPopupMenu(isDarkMode: Boolean): BottomSheetHowToDownloadBinding {
    return BottomSheetHowToDownloadBinding(context, this, if (isDarkMode) R.style.PopupMenuStyleDark else R.style.PopupMenuStyle)
}

@SuppressLint("DefaultLocale")
fun formatDuration(timeInMillis: Long): String {
    val seconds = (timeInMillis / 1000) % 60
    val minutes = (timeInMillis / (1000 * 60)) % 60
    val hours = (timeInMillis / (1000 * 60 * 60)) % 24
    return if (hours > 0) {
        String.format(Locale.US,"%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US,"%02d:%02d", minutes, seconds)
    }
}

@SuppressLint("DefaultLocale")
fun formatSpeed(speedInBytes: Long): String {
    return when {
        speedInBytes < 1000 -> "$speedInBytes B/s"
        speedInBytes < 1000 * 1000 -> "${speedInBytes / 1000} KB/s"
        else -> "%.2f  MB/s".format(speedInBytes / (1000 * 1000f))
    }
}

val FragmentActivity.hasMediaFolder: Boolean
    get() = PreferencesHelper.getInstance(this).getString("media_folder_uri") != ""

val fileSizeFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
 fun formatUnit(size: Long, divider: Long, unitName: String): String {
            return "${fileSizeFormat.format(size.toDouble() / divider)} $unitName"
        }
fun formatFileSize(size: Long): String {
    return when {
        size >= 1024L * 1024 * 1024 * 1024 * 1024 * 1024 -> formatUnit(
            size,
            1024L * 1024 * 1024 * 1024 * 1024 * 1024,
            "EB"
        )
        size >= 1024L * 1024 * 1024 * 1024 * 1024 -> formatUnit(
            size,
            1024L * 1024 * 1024 * 1024 * 1024,
            "PB"
        )
        size >= 1024L * 1024 * 1024 * 1024 -> formatUnit(
            size,
            1024L * 1024 * 1024 * 1024,
            "TB"
        )
        size >= 1024 * 1024 * 1024 -> formatUnit(size, 1024 * 1024 * 1024, "GB")
        size >= 1024 * 1024 -> formatUnit(size, 1024 * 1024, "MB")
        size >= 1024 -> formatUnit(size, 1024, "KB")
        else -> formatUnit(size, 1, "Bytes")
    }
}



fun FragmentActivity.copyLink(link: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("URL", link)
    clipboard.setPrimaryClip(clip)
}
fun deleteFile(filePath: String, callback: ViewCallback) {
    if (filePath == "") return
    try {
        val file = File(filePath)
        if (file.exists()) {
            val isDeleted = file.delete()
            Log.i("AppExtensions", "deleteFile: $isDeleted")
            callback.invoke(isDeleted)
        } else callback.invoke(true)
    } catch (error: Exception) {
        callback.invoke(false)
        Log.e("AppExtensions", "deleteFile: ", error)

    }

}

fun SubscriptionActivity.setPremium(bool: Boolean) {
    PreferencesHelper.getInstance(this).putBoolean("IS_PREMIUM", bool)
}

// browser
fun FragmentActivity.getNavController(): NavController = getNavController

@JvmName("showSnackBarAboveAdOn")
fun ConstraintLayout.showSnackBarAboveAd(message: String) = showSnackBarAboveAd(this, message)

@JvmName("showSnackBarOn")
fun ViewGroup.showSnackBar(message: String) = showSnackBar(this, message)

fun Context.isAdFree(): Boolean = ViewFinder.isAdFree(this)

@JvmName("hideView")
fun View.hide() = hide(this)

@JvmName("showView")
fun View.show() = show(this)

fun View.setClickCallback(callback: (View) -> Unit) = setOnClickListener { callback(it) }

@JvmName("desktopModeOn")
fun Context.isDesktopMode(): Boolean = isDesktopMode

/** Dark status bar icons when light is true. */
fun android.app.Activity.isVisible(light: Boolean) {
    androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
}

fun android.app.Activity.setStatusBarColor(colorRes: Int) {
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
}

// ads
fun Context.isSubscribed(): Boolean = ViewFinder.isAdFree(this)

fun Context.setAdShowing(showing: Boolean) = ViewFinder.setInterstitialShowing(this, showing)

// downloads
fun View.invisible() {
    visibility = View.INVISIBLE
}

@JvmName("deleteFileAt")
fun String.deleteFile(callback: ViewCallback) = deleteFile(this, callback)

@JvmName("substringBeforeDotOf")
fun String.substringBeforeDot(): String = substringBeforeDot(this)

@JvmName("hasStoragePermissionOf")
fun hasStoragePermission(activity: FragmentActivity): Boolean = activity.hasStoragePermission()

@JvmName("logFirebaseEventOf")
fun logFirebaseEvent(activity: FragmentActivity, event: String) = activity.logFirebaseEvent(event)

@JvmName("isOnlineOf")
fun isOnline(context: Context): Boolean = context.isOnline()

/** A click listener that ignores a second tap within half a second. */
fun View.setOnDebouncedClickListener(callback: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - lastClick >= 500L) {
            lastClick = now
            callback(it)
        }
    }
}

/** The pop-up menu of a downloaded file's options icon, in the light or dark pop-up style. */
fun createFilePopupMenu(view: View, isDarkMode: Boolean): android.widget.PopupMenu =
    android.widget.PopupMenu(
        android.view.ContextThemeWrapper(view.context, if (isDarkMode) R.style.PopupMenuStyleDark else R.style.PopupMenuStyle),
        view
    )

@JvmName("navControllerOf")
fun getNavController(activity: FragmentActivity): NavController? = activity.getNavController

@JvmName("shareFileOf")
fun shareFile(activity: FragmentActivity, uri: android.net.Uri) = activity.shareFile(uri)

private val android.app.Activity.barsController: androidx.core.view.WindowInsetsControllerCompat
    get() = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)

fun android.app.Activity.setNavigationBarColor(colorRes: Int) {
    window.navigationBarColor = ContextCompat.getColor(this, colorRes)
}

fun android.app.Activity.setStatusBarVisible(visible: Boolean) {
    val types = androidx.core.view.WindowInsetsCompat.Type.statusBars()
    if (visible) barsController.show(types) else barsController.hide(types)
}

fun android.app.Activity.setNavigationBarVisible(visible: Boolean) {
    val types = androidx.core.view.WindowInsetsCompat.Type.navigationBars()
    if (visible) barsController.show(types) else barsController.hide(types)
}

/** Dark status bar icons when light is true. */
fun android.view.Window.setLightStatusBar(light: Boolean) {
    androidx.core.view.WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = light
}

fun android.app.Activity.hideSystemBars() {
    barsController.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    barsController.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
}

fun android.app.Activity.showSystemBars() {
    barsController.show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
}

/** Both bars' colours, with dark icons when light is true. */
fun android.app.Activity.setSystemBarColors(statusColorRes: Int, navigationColorRes: Int, light: Boolean) {
    setStatusBarColor(statusColorRes)
    setNavigationBarColor(navigationColorRes)
    window.setLightStatusBar(light)
    barsController.isAppearanceLightNavigationBars = light
}
