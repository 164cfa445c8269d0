/*
 * Holds the app-wide top-level helpers the screens call for several jobs: message bars, view
 * visibility, file-type checks, FileProvider and MediaStore URIs, sharing, permission and network
 * checks, size, duration and speed text, and system bar styling. Two module-level fields keep the
 * most recent message bar of each kind, so a new one dismisses the old before it shows. Most
 * helpers exist in several forms (extension, plain function, @JvmName-renamed variant) that all
 * delegate to one implementation, so a change in behavior belongs in the core function and not in
 * its wrappers. Preferences go through PrefsStore and the ad and external-screen flags through
 * ViewFinder. Every navigation lookup goes through the host fragment R.id.app_nav_host_fragment.
 */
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
import android.view.ContextThemeWrapper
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

import callbacks.ViewCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import util.ViewFinder
import androidx.appcompat.widget.PopupMenu
import app.extensions.PrefsStore
import scope.ActivityScope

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

/**
 * Holds the bar last shown by showSnackBar so the next call can dismiss it first; it stays set
 * after the bar is gone until the next call replaces it.
 */
@JvmField
var snackBar: ActivityScope? = null
/**
 * Kept apart from snackBar so a bar shown above the ad and an ordinary one never dismiss each
 * other.
 */
var adSnackBar: ActivityScope? = null

fun showSnackBar(view: ViewGroup, message: String) {
    Log.i("AppExtensions", "showSnackBar:")
    // While MainActivity.adLoadingVisible is set the message is dropped, not queued, and the
    // caller gets no sign that nothing showed.
    if (MainActivity.adLoadingVisible)
        return
    // 3: the previous snackbar is replaced by a newer one
    snackBar?.dispatchDismiss(3)
    snackBar = ActivityScope.make(view, message)
    // make has just assigned the field, so the non-null assertion cannot fail here.
    val snackbarView = snackBar!!.view
    val marginBottom = view.resources.getDimensionPixelSize(R.dimen.snackbar_margin)
    // The bar's layout params must be MarginLayoutParams or the cast throws; only the bottom
    // margin is set from R.dimen.snackbar_margin, and the other three become 0.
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
    // With the remote-config flag show_native_ad on, the margin meant for the ad case is used;
    // otherwise the ordinary snackbar_margin, as in showSnackBar.
    val marginBottom = if (FirebaseRemoteConfig.getInstance().getBoolean("show_native_ad"))container.resources.getDimensionPixelSize(R.dimen.snackbar_margin_above_ad) else
        container.resources.getDimensionPixelSize(R.dimen.snackbar_margin)
    val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(0, 0, 0, marginBottom)
    snackbarView.layoutParams = layoutParams
    adSnackBar?.show()
}

/**
 * Throws when R.id.app_nav_host_fragment is absent or is not a NavHostFragment; findNavController
 * below returns null in those cases instead.
 */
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

/**
 * The button's visibility only changes on a text edit, so its state before the first edit comes
 * from the layout. Tapping it empties the text, which also fires afterTextChanged, and hides the
 * button directly as well.
 */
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

/**
 * Focus is requested first because a TextView's error popup shows only while it has focus.
 * setError with a drawable needs the drawable's bounds already set, hence setBounds to its
 * intrinsic size. If ic_error cannot be loaded, icon is null and the error shows without one.
 */
fun EditText.showError(message: String) {
    requestFocus()
    val icon = ContextCompat.getDrawable(context, R.drawable.ic_error)
    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    setError(message, icon)
}

/**
 * Reads currentSelectedView from PrefsStore on every access; nothing here caches it.
 */
val Context.getSelectedView: Int get() = PrefsStore.getInstance(this).getInt(0, "currentSelectedView")

/**
 * Every click reports true to the callback; the clicked view itself is not passed on.
 */
fun setClickCallback(text: View, callback: ViewCallback) {
    text.setOnClickListener {
        callback.invoke(true)
    }
}

/**
 * The inline getter reads desktop_mode on each access and gives false when it was never stored.
 */
inline val Context.isDesktopMode: Boolean
    get() {
        val prefs = PrefsStore.getInstance(this)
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

/** True for an image name (jpg, png, ...): the image viewer and the status image page use it so. */
fun isImageFile(fileName: String): Boolean {
    for (extension in Utils.imageExtensions) {
        if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
            return true
        }
    }
    return false
}

/** True for an audio name (mp3, m4a, ...), which opens in another app. */
fun isAudioFile(fileName: String): Boolean {
    for (extension in Utils.audioExtensions) {
        if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
            return true
        }
    }
    return false
}

/**
 * A case-insensitive suffix check against Utils.videoExtensions, as isImageFile and isAudioFile do
 * with their lists; the name is lowercased in the default locale.
 */
fun isVideoFile(fileName: String): Boolean {
    for (extension in Utils.videoExtensions) {
        if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
            return true
        }
    }
    return false
}

/**
 * The authority must match the FileProvider declared in the manifest, and
 * FileProvider.getUriForFile throws IllegalArgumentException for a file outside the provider's
 * configured paths.
 */
fun getFileUri(context: Context, filePath: String): Uri {
    val file = File(filePath)
    return FileProvider.getUriForFile(
        context,
        "com.evdevio.location.mobile.call.locator.callerid.provider",
        file
    )
}

/**
 * Looks up the video's MediaStore row by its absolute path in the DATA column and returns a
 * content URI built from the row id. With no row, an existing file is registered by inserting its
 * path and the insert's URI is returned, which may itself be null; a missing file gives null.
 */
fun getVideoUri(context: Context, file: File): Uri? {
    val filePath = file.absolutePath
    val cursor = context.contentResolver.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Video.Media._ID),
        MediaStore.Video.Media.DATA + "=? ",
        arrayOf(filePath), null
    )
    // A false moveToFirst means no matching row, so the insert branch runs.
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

/**
 * All URIs go into one system delete request, so the user confirms them together and the outcome
 * arrives through deleteIntentLauncher. MediaStore.createDeleteRequest exists from API 30, so
 * callers must reach this only on such devices; any exception is logged and the launcher is not
 * started.
 */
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
    // From API 33 both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES must be granted, and below that both
    // WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE; one missing grant makes the result false.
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
    // A null MIME type array lets the scanner infer each type from the file extension; completion
    // goes to a new ScanCompletedListener on each call.
    MediaScannerConnection.scanFile(this, pathList.toTypedArray(), null, ScanCompletedListener())
}

fun FragmentActivity.shareFile(uri: Uri) {
    try {
        // Marks the external screen before the chooser starts, as setDestroyEnable does; the flag
        // stays set even if startActivity then fails.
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
        // inTemp joins filePath and title as openFile does; otherwise filePath is taken as the
        // full path already.
        if (inTemp) {
            list.forEach {
                videoUris.add(getFileUri(this, it.filePath + it.title))
            }
        } else {
            list.forEach {
                videoUris.add(getFileUri(this, it.filePath))
            }
        }

        // All URIs travel in one EXTRA_STREAM list with the wildcard type, so any target that
        // accepts files is offered.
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
    // Unlike the file shares, this neither marks the external screen nor catches exceptions.
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))

}


/**
 * The event name is both the event and the one bundle entry's key and value, e.g. "open_player"
 * logs with {open_player=open_player}.
 */
fun Context.logFirebaseEvent(event: String) {
    val bundle = Bundle()
    bundle.putString(event, event)
    FirebaseAnalytics.getInstance(this).logEvent(event, bundle)
}



/**
 * Counts only the Wi-Fi, cellular and Ethernet transports of the active network; other transports,
 * no active network or no capabilities give false. It checks the transport, not that the internet
 * is reachable.
 */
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

/**
 * True only when the active network uses Wi-Fi, with the same null handling as isOnline.
 */
fun FragmentActivity.isWifiConnected(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

/**
 * Uses the view's window token, so the view must be attached to a window for the keyboard to hide.
 */
fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The parent of the fragment's root view must carry a BottomSheetBehavior inside a
 * CoordinatorLayout, or BottomSheetBehavior.from throws. requireView throws before the view exists
 * or after it is destroyed.
 */
fun Fragment.expandBottomSheet() {

    val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
}

/**
 * Cuts at the last dot: "a.b.mp4" gives "a.b", ".nomedia" gives "", and "clip" stays "clip".
 */
fun substringBeforeDot(name: String): String {
    val dotIndex = name.lastIndexOf(".")
    return if (dotIndex >= 0) {
        name.substring(0, dotIndex)
    } else {
        name
    }
}

/**
 * Returns the folder directly holding the file. "/storage/emulated/0/Download/a.mp4" drops
 * "/a.mp4" to get "/storage/emulated/0/Download", removing the prefix "/storage/emulated/0" leaves
 * "/Download", and stripping the slashes gives "Download". The path needs at least two "/"; with
 * fewer, subSequence gets an end of -1 and throws.
 */
fun getTopFolder(absolutePath: String): String {
    var name = absolutePath.subSequence(0, absolutePath.lastIndexOf("/")).toString()
    name = name.replace(absolutePath.subSequence(0, name.lastIndexOf("/")).toString(), "")
    name = name.replace("/", "")
    return name
}

// keeps at most the first 16 characters, without characters unsafe in file names
fun String.toShortFileName(): String {
    // For length 15 or less the range covers the whole string; an empty string gives 0..-1, an
    // empty slice. Longer strings keep indices 0..15. For example, "clip#1.mp4" becomes
    // "clip1.mp4" and then "clip1_mp4". trim runs last, so the result can come out shorter than
    // 16.
    val end = if (length <= 15) length - 1 else 15
    return slice(0..end).replace("#", "").replace(".", "_").replace(":", "_").trim()
}

@SuppressLint("Recycle")
fun View.createPopupMenu(isDarkMode: Boolean): PopupMenu {
    // The ContextThemeWrapper applies the dark or light popup style to the menu without changing
    // the view's own context.
    return PopupMenu(ContextThemeWrapper(context, if (isDarkMode) R.style.PopupMenuStyleDark else R.style.PopupMenuStyle), this)
}

@SuppressLint("DefaultLocale")
fun formatDuration(timeInMillis: Long): String {
    // Hours wrap at 24, and the hour field appears only when it is non-zero. 3,723,000 ms is 1 h 2
    // min 3 s, giving "01:02:03"; 125,000 ms gives "02:05". Locale.US keeps the digits ASCII.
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
    // Steps by 1000, not 1024. 1,500 gives "1 KB/s" by integer division; 2,500,000 gives 2.5 and
    // then "2.50  MB/s", formatted in the default locale.
    return when {
        speedInBytes < 1000 -> "$speedInBytes B/s"
        speedInBytes < 1000 * 1000 -> "${speedInBytes / 1000} KB/s"
        else -> "%.2f  MB/s".format(speedInBytes / (1000 * 1000f))
    }
}

/**
 * True when the stored media_folder_uri differs from the empty string; isAccessGranted reads this.
 */
val FragmentActivity.hasMediaFolder: Boolean
    get() = PrefsStore.getInstance(this).getString("media_folder_uri") != ""

/**
 * One DecimalFormat serves all size text: at most two fraction digits, trailing zeros dropped, and
 * a dot separator from Locale.US.
 */
val fileSizeFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
 fun formatUnit(size: Long, divider: Long, unitName: String): String {
            return "${fileSizeFormat.format(size.toDouble() / divider)} $unitName"
        }
/**
 * Picks the largest 1024-based unit the size reaches and divides by it. 1,536 gives 1.5, so "1.5
 * KB"; 5,000,000 gives 4.768…, so "4.77 MB"; 500 gives "500 Bytes". The Int products up to 1024^3
 * fit in Int and widen to Long when compared, and negative sizes fall through to Bytes.
 */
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



/**
 * The clip label is "URL", and the previous clip is replaced.
 */
fun FragmentActivity.copyLink(link: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("URL", link)
    clipboard.setPrimaryClip(clip)
}
/**
 * An empty path returns without calling callback, and a missing file reports true as if deleted.
 * Otherwise callback gets File.delete's result, and an exception reports false; the callback runs
 * synchronously on the caller's thread.
 */
fun deleteFile(filePath: String, callback: (Boolean) -> Unit) {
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

/**
 * Writes IS_PREMIUM to PrefsStore.
 */
fun SubscriptionActivity.setPremium(bool: Boolean) {
    PrefsStore.getInstance(this).putBoolean("IS_PREMIUM", bool)
}

// browser
fun FragmentActivity.getNavController(): NavController = getNavController

@JvmName("showSnackBarAboveAdOn")
fun ConstraintLayout.showSnackBarAboveAd(message: String) = showSnackBarAboveAd(this, message)

@JvmName("showSnackBarOn")
fun ViewGroup.showSnackBar(message: String) = showSnackBar(this, message)

/**
 * isAdFree and isSubscribed below both read the same ViewFinder.isAdFree.
 */
fun Context.isAdFree(): Boolean = ViewFinder.isAdFree(this)

/**
 * Renamed for the JVM because View.hide() would compile to the same hide(View) as the plain
 * function; show works the same way.
 */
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

/**
 * Stores the interstitial-showing flag through ViewFinder.
 */
fun Context.setAdShowing(showing: Boolean) = ViewFinder.setInterstitialShowing(this, showing)

// browser
/** A back callback that steps aside and runs block, which may pass the press on to the dispatcher. */
fun onBackPressed(block: () -> Unit): androidx.activity.OnBackPressedCallback =
    object : androidx.activity.OnBackPressedCallback(true) {
        // The callback stays disabled after its first press, so its owner must set isEnabled back
        // to true to catch the next one.
        override fun handleOnBackPressed() {
            isEnabled = false
            block()
        }
    }

// shared
// The forms in which the screens call the helpers above: plain calls of extensions, extension calls of plain
// functions, and the other names the decompiled callers use for them.

@JvmName("createPopupMenuOf")
fun createPopupMenu(view: View, isDarkMode: Boolean): PopupMenu = view.createPopupMenu(isDarkMode)

/**
 * Renamed because String.deleteFile(callback) would clash with deleteFile(String, callback) on the
 * JVM.
 */
@JvmName("deleteFileAt")
fun String.deleteFile(callback: (Boolean) -> Unit) = deleteFile(this, callback)

/**
 * The safe cast yields null when the host fragment is missing or of another type;
 * findNavControllerOrNull and findNavControllerSafely make the same call.
 */
fun FragmentActivity.findNavController(): NavController? =
    (supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as? NavHostFragment)?.navController

/**
 * Null before the fragment is attached, because activity is null then.
 */
fun Fragment.findNavController(): NavController? = activity?.findNavController()

fun FragmentActivity.findNavControllerOrNull(): NavController? = findNavController()

fun FragmentActivity.findNavControllerSafely(): NavController? = findNavController()

/**
 * Renamed for the same signature clash with the plain function, as is formatFileSize below.
 */
@JvmName("formatDurationOf")
fun Long.formatDuration(): String = formatDuration(this)

@JvmName("formatFileSizeOf")
fun Long.formatFileSize(): String = formatFileSize(this)

// player
/** Asks for the storage permissions; MainActivity then runs its pendingView. */
fun MainActivity.openPermissionDialog() = requestPermission(pendingView)

fun formatSize(size: Long): String = formatFileSize(size)

fun Context.getSelectedView(): Int = getSelectedView

/**
 * A null context gives 0 instead of reading preferences.
 */
@JvmName("getSelectedViewOf")
fun getSelectedView(context: Context?): Int = context?.getSelectedView ?: 0

@JvmName("hasStoragePermissionOf")
fun hasStoragePermission(activity: FragmentActivity): Boolean = activity.hasStoragePermission()

fun Fragment.hideKeyboard() {
    view?.hideKeyboard()
}

/** The message under an input field, as showError. */
fun showInputError(editText: EditText, message: String) = editText.showError(message)

fun showMessage(view: ViewGroup, message: String) = showSnackBar(view, message)

/**
 * The receiver must be a ViewGroup or the cast throws; error and success messages look the same,
 * since both go through showSnackBar.
 */
fun View.showErrorMessage(message: String) = showSnackBar(this as ViewGroup, message)

fun View.showSuccessMessage(message: String) = showSnackBar(this as ViewGroup, message)

fun setOnClick(view: View, callback: (View) -> Unit) = view.setClickCallback(callback)

/** Clicks closer than the shared 400 ms throttle (Utils.isThrottleElapsed) to the last one are dropped. */
fun View.setOnDebouncedClickListener(callback: (View) -> Unit) = setOnClickListener {
    if (Utils.isThrottleElapsed()) callback(it)
}

fun View.setNoOverlapClickListener(callback: (View) -> Unit) = setOnDebouncedClickListener(callback)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

@JvmName("isAdFreeOf")
fun isAdFree(context: Context): Boolean = context.isAdFree()

/** True where no ad is needed (premium). */
fun Context.checkAdRequirements(): Boolean = isAdFree()

@JvmName("isOnlineOf")
fun isOnline(context: Context): Boolean = context.isOnline()

/**
 * The getter is renamed because its default JVM name would clash with the isWifiConnected()
 * function.
 */
val FragmentActivity.isWifiConnected: Boolean
    @JvmName("wifiConnected") get() = isWifiConnected()

/** Whether the folder grant of the WhatsApp statuses exists (hasMediaFolder). */
fun isAccessGranted(activity: FragmentActivity): Boolean = activity.hasMediaFolder

@JvmName("logFirebaseEventOf")
fun logFirebaseEvent(context: Context, event: String) = context.logFirebaseEvent(event)

@JvmName("setAdShowingOf")
fun setAdShowing(context: Context, showing: Boolean) = context.setAdShowing(showing)

/** Set while an interstitial covers the screen, as setAdShowing. */
fun Context.setFullscreen(showing: Boolean) = setAdShowing(showing)

/** Marks that the app opens an outside screen (battery settings), so no app-open ad shows on return. */
fun Context.setDestroyEnable(opened: Boolean) = ViewFinder.setExternalActivityOpened(this, opened)

/**
 * Read from StatusPaths.interAdPreview on every access, so it may be null.
 */
val interAd: com.example.downloader.adsmanager.InterAdPair?
    get() = StatusPaths.interAdPreview

@JvmName("shareFileOf")
fun shareFile(activity: FragmentActivity, uri: Uri) = activity.shareFile(uri)

@JvmName("substringBeforeDotOf")
fun String.substringBeforeDot(): String = substringBeforeDot(this)

// status and navigation bars
fun android.app.Activity.setNavigationBarColor(colorRes: Int) {
    // The color resource is resolved through ContextCompat against this activity's theme.
    window.navigationBarColor = ContextCompat.getColor(this, colorRes)
}

fun android.app.Activity.setNavBarColor(colorRes: Int) = setNavigationBarColor(colorRes)

@JvmName("setStatusBarColorOf")
fun setStatusBarColor(activity: android.app.Activity, colorRes: Int) = activity.setStatusBarColor(colorRes)

/** Dark status bar icons when light is true. */
fun android.view.Window.setLightStatusBar(light: Boolean) {
    androidx.core.view.WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = light
}

fun android.app.Activity.setLightStatusBar(light: Boolean) = window.setLightStatusBar(light)

@JvmName("setLightStatusBarOf")
fun setLightStatusBar(activity: android.app.Activity, light: Boolean) = activity.setLightStatusBar(light)

fun android.app.Activity.setStatusBarLight(light: Boolean) = setLightStatusBar(light)

fun android.app.Activity.setLightBarsForStatus(light: Boolean) = setLightStatusBar(light)

/** Dark navigation bar icons when light is true. */
fun android.app.Activity.setLightNavigationBar(light: Boolean) {
    androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = light
}

fun android.app.Activity.setLightBarsForNav(light: Boolean) = setLightNavigationBar(light)

fun statusBarColors(activity: android.app.Activity, light: Boolean) = activity.setLightStatusBar(light)

fun navigationBarColors(activity: android.app.Activity, colorRes: Int) = activity.setNavigationBarColor(colorRes)

/**
 * One light flag drives the icons of both bars; the colors are set before the icon appearance.
 */
fun android.app.Activity.setSystemBarColors(statusColorRes: Int, navigationColorRes: Int, light: Boolean) {
    setStatusBarColor(statusColorRes)
    setNavigationBarColor(navigationColorRes)
    setLightStatusBar(light)
    setLightNavigationBar(light)
}

/**
 * Hiding switches the behavior to show transient bars on swipe, so a swipe reveals them briefly;
 * showing does not reset that behavior.
 */
private fun android.app.Activity.setBarsVisible(types: Int, visible: Boolean) {
    val controller = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
    if (visible) {
        controller.show(types)
    } else {
        controller.systemBarsBehavior =
            androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(types)
    }
}

fun android.app.Activity.setStatusBarVisible(visible: Boolean) =
    setBarsVisible(androidx.core.view.WindowInsetsCompat.Type.statusBars(), visible)

fun android.app.Activity.setNavigationBarVisible(visible: Boolean) =
    setBarsVisible(androidx.core.view.WindowInsetsCompat.Type.navigationBars(), visible)

fun android.app.Activity.hideSystemBars() = setBarsVisible(androidx.core.view.WindowInsetsCompat.Type.systemBars(), false)

fun android.app.Activity.showSystemBars() = setBarsVisible(androidx.core.view.WindowInsetsCompat.Type.systemBars(), true)

// downloads
fun createFilePopupMenu(view: View, isDarkMode: Boolean): android.widget.PopupMenu =
    android.widget.PopupMenu(
        android.view.ContextThemeWrapper(view.context, if (isDarkMode) R.style.PopupMenuStyleDark else R.style.PopupMenuStyle),
        view
    )

@JvmName("navControllerOf")
fun getNavController(activity: FragmentActivity): NavController? = activity.getNavController
