/*
 * Runs one browser tab: a WebView, a search bar, speed dials and a suggestion list, all held in
 * one binding that is inflated once and reused when the view is recreated. Typed text or a tapped
 * speed dial goes through toSearchUrl and loadUrl, which tag the page's site in HomeViewModel,
 * choose a user agent and load the page. Page clients and HomeViewModel report media they find;
 * that turns on the download button and feeds openDownloadDialog. A chosen file goes to
 * startDownload, which checks storage and notification permission, starts DownloadService, then
 * chains the battery-optimization, rate and interstitial-ad prompts. saveWebViewState writes each
 * tab's WebView history to storage, and restoreWebView reads it back once; onResume calls
 * restoreWebView, which also applies the WebView settings and clients.
 */
package com.example.downloader.ui.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.speech.RecognizerIntent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.dialogs.LoginSocialDialog
import com.example.downloader.dialogs.ParseUrlBottomSheet
import com.example.downloader.dialogs.RateUsBottomSheet
import com.example.downloader.dialogs.YoutubeBottomSheet
import com.example.downloader.dialogs.bookmarks.Bookmark
import com.example.downloader.dialogs.download.DownloadBottomSheet
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.enums.SearchButton
import com.example.downloader.enums.Website
import com.example.downloader.models.FileData
import com.example.downloader.models.SpeedDial
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.history.models.History
import com.example.downloader.ui.homemain.HomeMainFragment
import com.example.downloader.ui.homemain.HomeMainViewModel
import com.example.downloader.ui.tabs.Tab
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.InterAdCallback
import app.extensions.checkAdRequirements
import app.extensions.setAdShowing
import app.extensions.setDestroyEnable
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeBinding
import app.extensions.StatusPaths.adDisplaying
import app.extensions.StatusPaths.adRequested
import app.extensions.getNavController
import app.extensions.hasStoragePermission
import app.extensions.hide
import app.extensions.hideKeyboard
import app.extensions.interAd
import app.extensions.isDesktopMode
import app.extensions.isOnline
import app.extensions.logFirebaseEvent
import app.extensions.StatusPaths.screenOpened
import app.extensions.setClickCallback
import app.extensions.show
import listeners.DragTouchListener
import listeners.HomeClickCallback
import listeners.HomeEditorActionCallback
import listeners.HomeFocusCallback
import listeners.RateDismissListener
import app.ui.search.SearchFocusListener
import listeners.StoragePermissionCallback
import com.example.downloader.ui.home.OpenDownloadDialogCallback
import parsing.FailedState
import parsing.ParsedState
import app.extensions.PrefsStore
import speeddial.SpeedDialAdapterWrapper
import app.extensions.isVisible
import app.extensions.setStatusBarColor
import app.ui.adapters.MultiTypeAdapter
import suggestions.SuggestionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects this fragment; as the suggestion adapter's listener it receives
 * onSuggestionsChanged, which does nothing here.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), SuggestionListener {

    /**
     * onDestroy sets this to null, and most methods dereference it with !!, so they must run
     * between onCreateView and onDestroy.
     */
    @JvmField
    var binding: FragmentHomeBinding? = null
    /**
     * Scoped to the activity, so the isLoading and isEmpty values written here are the same
     * objects HomeMainFragment sees.
     */
    val homeMainViewModel: HomeMainViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by viewModels()
    /**
     * Holds the suggestion rows; clearSuggestions replaces its items with an empty list, and
     * onViewCreated attaches it and sets this fragment as its listener.
     */
    @JvmField
    val suggestionsAdapter = MultiTypeAdapter()
    /**
     * The address last passed to loadUrl or read from the "page_url" argument; restoreWebView and
     * isYoutubeUrl read it.
     */
    @JvmField
    var urlSearch: String = "about:blank"
    var currentUrl: String = "about:blank"
    /**
     * When true, restoreWebView sets up the WebView; it then stores null, so the setup runs once
     * for each time this is set to true.
     */
    var pendingRestore: Boolean? = false
    @JvmField
    var pendingTitle: String = ""
    /**
     * updateWebsite replaces it with a bookmark for the new address on every call.
     */
    @JvmField
    var bookmark: Bookmark = Bookmark()
    var pageTitle: String = ""
    @JvmField
    var history: History = History()
    var searchButtonState = SearchButton.MIC
    /**
     * updateUserAgent picks from these fixed strings by site ordinal; in desktop mode the
     * WebView's own default string is rewritten instead.
     */
    val operaUserAgent =
        "Mozilla/5.0 (Linux; U; Android 10; SM-G960F Build/QP1A.190711.020; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/95.0.4638.50 Mobile Safari/537.36 OPR/60.0.2254.59405"
    val androidChromeUserAgent =
        "Mozilla/5.0 (Linux; Android 13; SM-A515F Build/TP1A.220624.014; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.196 Mobile Safari/537.36"
    val samsungUserAgent =
        "Mozilla/5.0 (Linux; Android 13; SM-A515F Build/TP1A.220624.014; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.196 Mobile Safari/537.36"
    val tabUserAgent =
        "Mozilla/5.0 (Linux; Android 13; SM-A515F Build/TP1A.220624.014; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/114.0.5735.196 Mobile Safari/537.36"
    /**
     * The JVM names stop this property's accessors from clashing with Fragment's own isResumed();
     * onResume sets it to true and onPause to false.
     */
    @get:JvmName("isPageResumed")
    @set:JvmName("setPageResumed")
    var isResumed = true

    /**
     * Only the first recognized phrase is used, and only on RESULT_OK; writing it into the search
     * field fires that field's text watchers.
     */
    @JvmField
    val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val spokenText =
                result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (result.resultCode == Activity.RESULT_OK && spokenText != null) {
                binding?.editTextSearchWeb?.setText(spokenText)
            }
        }

    var lastSearchText: String = ""
    /**
     * Added to the toolbar height measured in onViewCreated; a 56 px toolbar gives toolbarHeight
     * 72.
     */
    @JvmField
    val toolbarOffset = 16f
    /**
     * Drag handler for the floating download button; the touch and offset fields below hold its
     * positions.
     */
    val touchListener = DragTouchListener(this, 0)

    /**
     * The page's file chooser sets this; the launcher hands it the picked files and then clears
     * it.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    result.resultCode,
                    result.data
                )
            )
            // Clearing it means each chooser request gets exactly one answer, and a later result
            // is not sent to a callback that was already answered.
            filePathCallback = null
        }

    /**
     * Built with the fragment, but attached to the WebView only in restoreWebView.
     */
    val webChromeClient = HomeWebChromeClient(this)
    val webViewClient = HomeWebViewClient(this)
    /**
     * Passed to MainActivity.requestPermission when storage access is missing; the file waiting
     * for the grant is kept in pendingFileData.
     */
    val permissionsCallback = StoragePermissionCallback(this)

    /**
     * The answer is ignored: granted or denied, the chain goes on to the battery-optimization
     * request.
     */
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            requestIgnoreBatteryOptimization()
        }

    @JvmField
    var isSpeedDialLoaded = false

    /**
     * The sheet shown while a link is parsed; onResume dismisses it once messages holds a parsed
     * or failed state.
     */
    @JvmField
    var loadingDialog: ParseUrlBottomSheet? = null
    /**
     * Kept so openDownloadDialog ignores a second request while a sheet is added, and so
     * startDownload can dismiss it.
     */
    var downloadBottomSheet: DownloadBottomSheet? = null

    var pendingFileData: FileData? = null

    /**
     * True only when onCreateView inflated a new binding; otherwise onViewCreated returns early,
     * so listeners and adapters are wired once per inflation.
     */
    var isBindingInflated = false
    /**
     * Kept when the view is destroyed so the same WebView and page come back; only onDestroy drops
     * it.
     */
    var inflatedBinding: FragmentHomeBinding? = null

    companion object {
        /**
         * Serves both as the default stored search-engine index and as the fallback index when
         * there is no activity.
         */
        const val DEFAULT_INT: Int = 0
    }

    /**
     * The interstitial currently running; onPause pauses it and onResume resumes it, both only
     * while isAdEnabled is set.
     */
    var interAdHandle: InterAdCallback? = null
    var isAdShowing = false
    var isAdEnabled = false
    @JvmField
    var currentTab: Tab? = null

    /**
     * onPause sets this to false; while it is true, restoreWebView resumes the WebView and
     * onResume lets media play without a user gesture.
     */
    var isMediaPlaybackAllowed = false
    var isUrlCleared = false
    /**
     * Set just before the battery settings screen opens, so the next onResume clears it and shows
     * the rate prompt once.
     */
    var batteryOptimizationRequested = false
    /**
     * Records that the first rate prompt has been postponed; it lasts only as long as this
     * fragment instance.
     */
    var rateDialogDeferred = false

    @JvmField
    var touchStartX = 0f
    @JvmField
    var touchStartY = 0f
    @JvmField
    var toolbarHeight = 0f
    @JvmField
    var touchX = 0f
    @JvmField
    var touchY = 0f
    @JvmField
    var dragOffset = 0f
    @JvmField
    var lastDragOffset = 0f

    /**
     * Sends a file to DownloadService, or, if storage access is missing, parks it and asks for
     * permission first. If there is no activity, the else branch runs but every call on the
     * activity is skipped, so nothing starts.
     */
    fun startDownload(fileData: FileData) {
        val storageActivity = activity
        if (storageActivity != null && !storageActivity.hasStoragePermission()) {
            // permissionsCallback picks this up after the grant; the cast assumes the host is
            // MainActivity.
            pendingFileData = fileData
            (storageActivity as MainActivity).requestPermission(permissionsCallback)
            if (downloadBottomSheet?.isAdded == true) {
                downloadBottomSheet?.dismiss()
            }
        } else {
            // These prompts run alongside the download: the service is started below right away,
            // without waiting for their answers.
            activity?.let { ctx ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        ctx,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Only Android 13 and later need this runtime permission to post
                    // notifications.
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    requestIgnoreBatteryOptimization()
                }
            }
            // The sheet is dismissed in both branches, so it never stays over a started or parked
            // download.
            if (downloadBottomSheet?.isAdded == true) {
                downloadBottomSheet?.dismiss()
            }
            // Stamped with the current wall-clock time just before the service receives the file.
            fileData.createdAt = System.currentTimeMillis()
            val intent = Intent(context, DownloadService::class.java).apply {
                // The service reads the name of Download.START as the action and takes the file
                // from the "data" extra.
                action = Download.START.name
                putExtra("data", fileData)
            }
            activity?.startService(intent)
        }
    }

    /**
     * Saves the given path as the current tab's thumbnail on an IO coroutine and opens the tabs
     * screen. The navigation runs at once on the calling thread and does not wait for the tab
     * update.
     */
    fun updateTabAndStartTabsFragment(url: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            currentTab?.let {
                // An empty path means there is no earlier thumbnail file to delete.
                if (it.thumbnailPath != "") Utils.deleteFile(it.thumbnailPath)
                it.thumbnailPath = url
                homeViewModel.updateTab(it)
            }
        }
        // navigate throws when the current destination has no such action; the error is logged
        // instead of crashing.
        try {
            activity?.getNavController()?.navigate(R.id.action_mainFragment_to_tabsFragment, null)
        } catch (e: Exception) {
            Log.e("HomeFragment", "updateTabAndStartTabsFragment: ", e)
        }
    }

    /**
     * Blurs the bitmap in place: the result is copied back over the input, and all three
     * RenderScript objects are freed afterwards.
     */
    fun blurBitmap(bitmap: Bitmap) {
        val renderScript = RenderScript.create(binding!!.root.context)
        val input = Allocation.createFromBitmap(renderScript, bitmap)
        val output = Allocation.createTyped(renderScript, input.type)
        // U8_4 is four 8-bit channels per pixel, so the bitmap must use that layout, as ARGB_8888
        // does.
        val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        blur.setInput(input)
        // ScriptIntrinsicBlur takes radii above 0 up to 25, so 22 is close to the strongest blur
        // it allows.
        blur.setRadius(22f)
        blur.forEach(output)
        output.copyTo(bitmap)
        input.destroy()
        output.destroy()
        renderScript.destroy()
    }

    /**
     * Does nothing while currentUrl is blank. Otherwise it stops the load, shows the home layout,
     * loads about:blank and empties the search text and suggestions.
     */
    fun clearUrl() {
        if (currentUrl != "about:blank") {
            binding!!.webView.stopLoading()
            isUrlCleared = true
            showWebView()
            loadUrl("about:blank")
            binding!!.editTextSearchWeb.setText("")
            clearSuggestions()
        }
    }

    /**
     * Opens a new DownloadBottomSheet listing the given files, unless one is already added.
     */
    fun openDownloadDialog(items: ArrayList<FileData>) {
        Log.i("HomeFragment", "openDownloadDialog: $downloadBottomSheet")

        if (downloadBottomSheet?.isAdded == true) {
            Log.i("HomeFragment", "openDownloadDialog: return")
            // When a sheet is already open, the shared screenOpened flag is cleared even though no
            // new sheet opens.
            screenOpened = false
            return
        }

        activity?.let { thisActivity ->
            val sheet = DownloadBottomSheet()
            downloadBottomSheet = sheet
            val sheetListener = OpenDownloadDialogCallback(this@HomeFragment, thisActivity)
            // The entries are copied into the sheet's own list, so adding to or removing from
            // items afterwards does not change the sheet.
            sheet.fileList.addAll(items)
            sheet.listener = sheetListener
            // show can throw if the fragment manager has already saved its state; that case is
            // logged.
            try {
                if (!sheet.isAdded) {
                    sheet.show(parentFragmentManager, "DownloadBottomSheet")
                }
            } catch (e: Exception) {
                Log.e("HomeFragment", "openDownloadDialog: ", e)
            }
        }
    }

    /**
     * The title doubles as a preference key. The first tap for a given title stores true and shows
     * the dialog; later taps skip the dialog and load the address through toSearchUrl.
     */
    fun openLoginSocialDialog(
        icon: Int,
        url: String,
        title: String,
        description: String
    ) {
        activity?.let { ctx ->
            if (PrefsStore.of(ctx).getBoolean(title, false)) {
                // Because let is inline, this return leaves openLoginSocialDialog itself.
                loadUrl(toSearchUrl(url))
                return
            }
            PrefsStore.of(ctx).setBoolean(title, true)
        }

        val dialog = LoginSocialDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("description", description)
                putInt("icon", icon)
            }
        }
        // The callback is stored on LoginSocialDialog itself, so the most recent fragment and
        // address win.
        LoginSocialDialog.callback = HomeFragmentLoginCallback(this@HomeFragment, url)
        if (!dialog.isAdded) {
            dialog.show(parentFragmentManager, "LoginSocialDialog")
        }
    }

    /**
     * Chooses between the rate prompt and an interstitial ad. In a fresh instance with no stored
     * time, the first call shows nothing, the second shows the prompt and stores the time, and
     * every later call in that instance shows the ad. An instance created later shows the prompt
     * again once six hours have passed.
     */
    fun showRateDialog() {
        val activity = activity ?: return

        val prefs = PrefsStore.of(activity)
        if (prefs.getBoolean("is_rated", false)) {
            showInterstitialAd()
            return
        }
        val lastShowTime = prefs.sharedPreferences.getLong("rate_show_time", 0L)
        // 6 × 60 × 60 × 1000 = 21,600,000 ms. If the prompt was last shown 5 h ago, the gap is
        // 18,000,000 ms, which is under the limit, so the ad is shown instead.
        val sixHoursInMillis = 6 * 60 * 60 * 1000L

        // Shown too recently
        if (lastShowTime != 0L && System.currentTimeMillis() - lastShowTime < sixHoursInMillis) {
            showInterstitialAd()
            return
        }
        // Once this instance has postponed the prompt and a show time exists, every further call
        // goes to the ad.
        if (rateDialogDeferred && lastShowTime != 0L) {
            showInterstitialAd()
            return
        }
        // The first prompt is postponed once
        if (lastShowTime == 0L && !rateDialogDeferred) {
            // Only sets the shared adDisplaying flag and the defer mark. The next call, with the
            // time still 0 and the mark set, passes every check and reaches the dialog.
            adDisplaying = true
            rateDialogDeferred = true
            return
        }

        val dialog = RateUsBottomSheet()
        if (!dialog.isAdded) {
            val fragmentManager = activity.supportFragmentManager
            dialog.dialog?.setOnDismissListener(RateDismissListener(0))
            val currentTime = System.currentTimeMillis()
            // The time is stored before the dialog shows, so the six-hour window counts from this
            // prompt.
            prefs.sharedPreferences.edit()
                .putLong("rate_show_time", currentTime)
                .apply()
            dialog.show(fragmentManager, "RateUsBottomSheet")
        }
    }

    /**
     * The shared adRequested flag guards the sheet, so repeated taps open it only once; after a
     * successful show the flag stays set and later calls return here.
     */
    fun openYoutubeDialog() {
        if (adRequested) {
            return
        }
        Log.d("Test", "openYoutubeDialog: ")
        try {
            adRequested = true
            val dialog = YoutubeBottomSheet()
            if (!dialog.isAdded) {
                dialog.show(parentFragmentManager, "YoutubeBottomSheet")
            }
        } catch (e: Exception) {
            // The flag is reset on failure so a later tap can try again.
            adRequested = false
            Log.e("HomeFragment", "openYoutubeDialog: ", e)
        }
    }

    /**
     * The third step of the download chain. If the app is not yet exempt, it opens the system
     * exemption request and leaves the rate prompt to the next onResume; if it is exempt, it goes
     * straight to the rate prompt.
     */
    fun requestIgnoreBatteryOptimization() {
        val context = activity ?: return
        val intent = Intent()
        val packageName = context.packageName
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            batteryOptimizationRequested = true
            activity?.setDestroyEnable(true)
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The "package:" URI names this app as the one asking for the exemption.
            intent.data = Uri.parse("package:$packageName")
            context.startActivity(intent)
        } else {
            showRateDialog()
        }
    }

    /**
     * Empties and hides the suggestion list and its shadow, then writes false to the shared
     * isEmpty flag.
     */
    fun clearSuggestions() {
        try {
            suggestionsAdapter.items = ArrayList<Any?>()
            suggestionsAdapter.notifyDataSetChanged()
            binding!!.suggestionsRecyclerView.hide()
            binding!!.suggestionsShadowView.hide()
            homeMainViewModel.isEmpty.value = false
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /**
     * Restores this tab's WebView and then configures it, then loads the home page if nothing was
     * restored. If the view does not exist yet, it polls until it does. The media-resume part at
     * the end runs on every call.
     */
    fun restoreWebView() {
        if (pendingRestore == true) {
            if (binding != null) {
                activity?.let { thisActivity ->
                    val webViewBundle =
                        Utils.readBundleFromStorage(thisActivity.application, getSessionName())
                    if (webViewBundle != null) {
                        binding!!.webView.restoreState(webViewBundle)
                    }
                }
                Log.i("HomeFragment", "setupWebView: ")
                // CookieManager is process-wide; only the third-party setting is tied to this
                // WebView.
                CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(binding!!.webView, true)
                }

                with(binding!!.webView) {
                    settings.apply {
                        javaScriptEnabled = true
                        useWideViewPort = true
                        domStorageEnabled = true
                        databaseEnabled = true
                        allowFileAccess = true
                        allowContentAccess = true
                        builtInZoomControls = true
                        displayZoomControls = false
                        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                        mediaPlaybackRequiresUserGesture = false
                    }

                    webViewClient = this@HomeFragment.webViewClient
                    webChromeClient = this@HomeFragment.webChromeClient
                    // Page scripts reach WebJsInterface under the JavaScript name "WebListener".
                    addJavascriptInterface(WebJsInterface(this@HomeFragment), "WebListener")
                }
                // Sets the site tag and user agent for urlSearch before any load happens.
                updateWebsite(urlSearch)
                // The home page loads only when the WebView has no history, that is, when nothing
                // was restored; a stored home page equal to default_text means a blank page.
                if (!binding!!.webView.canGoBackOrForward(1)) {
                    if (binding!!.webView.copyBackForwardList().size < 1) {
                        val homePage =
                            PrefsStore.of(binding!!.root.context).getString("home_page")
                                ?: "about:blank"
                        loadUrl(
                            if (homePage != getString(R.string.default_text)) homePage else "about:blank"
                        )
                    }
                }
                // null rather than false; later calls skip the setup unless something sets this to
                // true again.
                pendingRestore = null
                // An address handed on before the view existed opens now, over the home page.
                if (pendingSearchTerm.isNotEmpty()) pendingSearchTerm = pendingSearchTerm
            } else {
                // The view is not ready yet, try again shortly
                Handler(Looper.getMainLooper()).postDelayed({
                    // Retries every 200 ms for as long as binding is null and pendingRestore stays
                    // true.
                    restoreWebView()
                }, 200)
            }
        }

        // Runs on every call, whether or not pendingRestore was set.
        if (isMediaPlaybackAllowed) {
            binding?.let {
                it.webView.onResume()
                clearSuggestions()
            }
        }
    }

    /**
     * Saves the WebView's history to a bundle and writes it to storage under the tab's session
     * name. The class loader lets the bundle unparcel app classes later. With no binding, an empty
     * bundle is written.
     */
    fun saveWebViewState() {
        val outState = Bundle(HomeFragment::class.java.classLoader)
        binding?.webView?.saveState(outState)
        activity?.let {
            Utils.writeBundleToStorage(it.application, outState, getSessionName())
        }
    }

    /**
     * Chooses the user agent from the site ordinal. In desktop mode it uses the WebView's current
     * string instead, with the part in parentheses rewritten, and applies the desktop viewport.
     */
    fun updateUserAgent() {
        // Website ordinals in declaration order
        var userAgent = when (homeViewModel.website.ordinal) {
            // Ordinals not listed give null, and setting a null user agent makes the WebView use
            // its default.
            0, 1 -> androidChromeUserAgent
            2 -> operaUserAgent
            3 -> samsungUserAgent
            7, 8 -> tabUserAgent
            else -> null
        }
        if (activity?.isDesktopMode() == true) {
            try {
                if (view != null) {
                    // Trace: "Mozilla/5.0 (Linux; Android 13; X) AppleWebKit…" takes the text from
                    // the first "(" through the first ")" and becomes "Mozilla/5.0 (Windows NT
                    // 10.0; Win64; x64) AppleWebKit…".
                    val defaultUserAgent = binding!!.webView.settings.userAgentString
                    // Swap the device part in parentheses for a desktop one
                    val devicePart = defaultUserAgent.substring(
                        defaultUserAgent.indexOf("("),
                        defaultUserAgent.indexOf(")") + 1
                    )
                    userAgent = defaultUserAgent.replace(devicePart, "(Windows NT 10.0; Win64; x64)")
                }
            } catch (exception: Exception) {
                Log.e("HomeFragment", "setupDesktopMode: error: ", exception)
            }

            setDesktopViewport()
            binding!!.webView.zoomOut()
        }

        Log.i("HomeFragment", "setupDesktopMode: $userAgent")
        binding!!.webView.settings.userAgentString = userAgent
    }

    /**
     * Hides the WebView, progress bar and download button and shows the scroll view holding the
     * home layout. It sets the shared isLoading flag only when checkAdRequirements returns false.
     */
    fun showWebView() {
        binding!!.webView.hide()
        binding!!.progressBar.hide()
        binding!!.scrollView.visibility = View.VISIBLE
        activity?.let {
            if (!it.checkAdRequirements()) {
                homeMainViewModel.isLoading.value = true
            }
        }

        binding!!.downloadBtnContainer.hide()
    }

    /**
     * Shows an interstitial only when all of these hold: Utils allows it, checkAdRequirements is
     * not true, the device is not known to be offline, and a loaded ad exists.
     */
    fun showInterstitialAd() {
        if (Utils.isInterAdPlayShow()) {
            if (activity?.checkAdRequirements() != true) {
                // Comparing with != false lets a null activity pass this check too.
                if (activity?.isOnline() != false) {
                    val ad = interAd
                    if (ad != null && ad.isLoaded) {
                        (activity as? MainActivity)?.setAdLoadingVisible(true)
                        activity?.setAdShowing(true)
                        // Kept in interAdHandle so onPause and onResume can pause and resume it.
                        val handle = InterAdCallback(this, ad, 2)
                        handle.resume()
                        interAdHandle = handle
                    }
                }
            }
        }
    }

    /**
     * Reuses the binding that is kept across view recreation, so the WebView and its page survive.
     * isBindingInflated tells onViewCreated whether to wire everything up.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (inflatedBinding == null) {
            inflatedBinding = FragmentHomeBinding.inflate(inflater, container, false)
            isBindingInflated = true
        } else {
            isBindingInflated = false
        }

        binding = inflatedBinding!!
        return binding!!.root
    }

    /**
     * Resets the parse state, the link field and lastUrl before a new load, so results from the
     * old page cannot show on the new one.
     */
    fun loadUrl(url: String) {
        homeViewModel.lastUrl = ""
        binding!!.editTextLink.setText("")
        homeViewModel.resetState()
        urlSearch = url

        if (url != "about:blank") {
            // A blank page never shows the progress bar.
            binding!!.progressBar.show()
        }

        // Runs before the load so the user agent and site tag are in place for this request.
        updateWebsite(url)
        binding!!.webView.loadUrl(url)
        clearSuggestions()
    }

    /**
     * Drops every held dialog and file along with inflatedBinding, so the next onCreateView
     * inflates a fresh WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingFileData = null
        Log.i("HomeFragment", "onDestroy: ")
        loadingDialog = null
        downloadBottomSheet = null
        inflatedBinding = null
        try {
            // The try keeps a null binding from stopping onDestroy before binding is cleared.
            binding!!.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding = null
    }

    /**
     * Sets the mic button's icon and stores the state in its tag, so whatever reads the tag knows
     * which action the button stands for.
     */
    fun updateSearchButton(button: SearchButton) {
        with(binding!!.imageViewMic) {
            when (button) {
                SearchButton.MIC -> {
                    setImageResource(R.drawable.ic_mic)
                    tag = SearchButton.MIC
                }

                SearchButton.STOP -> {
                    // STOP and DELETE use the same icon; only the tag tells them apart.
                    setImageResource(R.drawable.ic_clear_url)
                    tag = SearchButton.STOP
                }

                SearchButton.RELOAD -> {
                    setImageResource(R.drawable.ic_reload)
                    tag = SearchButton.RELOAD
                }

                SearchButton.DELETE -> {
                    setImageResource(R.drawable.ic_clear_url)
                    tag = SearchButton.DELETE
                }

                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("HomeFragment", "onDestroyView: ")
    }

    /**
     * Sets the site tag by substring tests in order; the first match wins, so an address
     * containing two of these strings gets the earlier entry. It also replaces the bookmark,
     * updates the download buttons and then the user agent.
     */
    fun updateWebsite(url: String) {
        homeViewModel.website = when {
            url.contains("facebook.com") -> Website.FACEBOOK
            url.contains("https://fb.watch/") -> Website.FACEBOOK_WATCH
            url.contains("dailymotion.com") -> Website.DAILYMOTION
            url.contains("instagram.com") -> Website.INSTAGRAM
            url.contains("twitter.com") -> Website.TWITTER
            url.contains("vimeo.com") -> Website.VIMEO
            url.contains("pinterest.com") -> Website.PINTEREST
            url.contains("tiktok.com") -> Website.TIKTOK
            url.contains("likee.video") -> Website.LIKEE
            else -> Website.OTHER
        }

        bookmark = Bookmark(url = url)

        // Website ordinals in declaration order
        when (homeViewModel.website.ordinal) {
            // The first four ordinals hide both buttons; any other site shows the no-video button
            // on a real page while no parse is running.
            0, 1, 2, 3 -> {
                binding!!.buttonDownload.hide()
                binding!!.buttonNoVideo.hide()
            }
            else -> {
                if (url != "about:blank" && !homeViewModel.loading.value) {
                    binding!!.buttonNoVideo.show()
                }
            }
        }
        updateUserAgent()
    }

    /**
     * Only in desktop mode, this rewrites the page's viewport to 768 px wide and scales it to fit.
     * A 384 px wide screen gives initial-scale 384 / 768 = 0.5.
     */
    fun setDesktopViewport() {
        if (activity?.isDesktopMode() == true) {
            val jsCode =
                "document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=768px, initial-scale=' + (document.documentElement.clientWidth / 768));"
            binding!!.webView.evaluateJavascript(jsCode, null)
        }
    }

    /**
     * Pauses the WebView and any running ad, and makes media wait for a user gesture again. The
     * binding!! below assumes the view still exists at this point.
     */
    override fun onPause() {
        super.onPause()
        Log.d("HomeFragment", "onPause: fragmentId ${currentTab?.id}")
        isMediaPlaybackAllowed = false
        binding?.webView?.onPause()

        // The options popup is stored on HomeMainFragment and shared; it is dismissed and cleared
        // so it does not stay on screen over another page.
        val popupWindow = HomeMainFragment.popupWindow
        if (popupWindow != null) {
            popupWindow.dismiss()
            HomeMainFragment.popupWindow = null
        }

        binding!!.webView.settings.mediaPlaybackRequiresUserGesture = true
        isResumed = false

        if (isAdEnabled) {
            interAdHandle?.pause()
        }
    }

    /**
     * Restores the page, re-syncs the progress bar, dismisses a finished loading sheet and sets
     * the search-engine icon. It also shows the rate prompt once after returning from battery
     * settings.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            it.isVisible(false)
            it.setStatusBarColor(R.color.primary)
        }
        if (batteryOptimizationRequested) {
            batteryOptimizationRequested = false
            showRateDialog()
        }
        isResumed = true
        // A running ad is resumed only if it is not already showing.
        if (isAdEnabled && !isAdShowing) {
            interAdHandle?.resume()
        }
        restoreWebView()
        if (isMediaPlaybackAllowed) {
            binding!!.webView.settings.mediaPlaybackRequiresUserGesture = false
        }
        val progress = binding!!.webView.progress
        Log.d("HomeFragment", "onResume: urlSearch $urlSearch")

        binding!!.progressBar.progress = progress
        // A progress of 0 or 100 means no load is in progress, so the bar is hidden.
        if (progress == 0 || progress == 100) {
            binding!!.progressBar.hide()
        }

        if (homeViewModel.messages.value is ParsedState || homeViewModel.messages.value is FailedState) {
            dismissLoadingDialog()
        }

        // The stored search-engine index, or DEFAULT_INT when there is no activity; the same index
        // chooses the base address in toSearchUrl.
        val defaultEngine = activity?.let {
            PrefsStore.of(it).getInt(DEFAULT_INT, "search_engine")
        } ?: DEFAULT_INT

        // In an incognito tab, the incognito icon replaces the engine's icon.
        val icon = if (currentTab?.isIncognito == true) {
            R.drawable.ic_se_incognito
        } else {
            Utils.getSearchEngines()[defaultEngine].icon
        }
        binding!!.imageViewSearchEngine.setImageResource(icon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Utils.runDelayed()
        // When the binding was reused, everything below is already wired to the same views, so
        // nothing is added a second time.
        if (!isBindingInflated)
            return

        val strUrl = arguments?.getString("page_url") ?: "about:blank"
        urlSearch = strUrl

        Log.i("HomeFragment", "onViewCreated: $urlSearch")
        // A blank page shows the mic button; a page to open shows the stop button and clears the
        // shared isLoading flag.
        if (urlSearch == "about:blank") {
            updateSearchButton(SearchButton.MIC)
            binding!!.downloadBtnContainer.hide()
        } else {
            homeMainViewModel.isLoading.value = false
            updateSearchButton(SearchButton.STOP)
        }

        // doOnLayout waits until the toolbar has been measured, so its height is not 0.
        binding!!.toolbar.doOnLayout {
            toolbarHeight = it.height + toolbarOffset
        }

        val speedDialPagerAdapter = { address: String -> onSpeedDialClicked(address) }
        val speedDialAdapter = SpeedDialAdapterWrapper(speedDialPagerAdapter)
        this.speedDialAdapter = speedDialAdapter
        updateBookmarkButton()
        with(binding!!.speedDialPager) {
            adapter = speedDialAdapter
            // The pager's first child is cast to RecyclerView and its overscroll effect is turned
            // off.
            val recyclerView = getChildAt(0) as RecyclerView
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        binding!!.suggestionsRecyclerView.layoutManager =
            LinearLayoutManager(binding!!.root.context)

        binding!!.suggestionsRecyclerView.adapter = suggestionsAdapter
        suggestionsAdapter.listener = this

        with(binding!!) {
            // The popup is stored on HomeMainFragment so onPause can dismiss it; its incognito
            // rows follow the current tab.
            imageViewMoreOptions.setClickCallback {
                context?.let { mContext ->
                    val popupView = View.inflate(mContext, R.layout.pop_options, null)
                    binding?.root?.let { root ->
                        HomeMainFragment.popupWindow = PopupWindow(mContext).apply {
                            contentView = popupView
                            isFocusable = true
                            softInputMode =
                                PopupWindow.INPUT_METHOD_NEEDED or PopupWindow.INPUT_METHOD_FROM_FOCUSABLE
                        }
                        HomeMainFragment.popupWindow?.showAtLocation(root, Gravity.END, 10, 140)

                        val incognitoMenu = popupView.findViewById<View>(R.id.incognito_menu)
                        val incognitoCheckedView =
                            popupView.findViewById<View>(R.id.incognito_checked_view)
                        if (currentTab?.isIncognito == true) {
                            incognitoMenu.visibility = View.GONE
                            incognitoCheckedView.visibility = View.VISIBLE
                        } else {
                            incognitoMenu.visibility = View.VISIBLE
                            incognitoCheckedView.visibility = View.GONE
                        }
                    }
                }
            }

            // The browser menu (new tab, history, bookmarks, desktop mode, add bookmark...) is ShowPopupMenuCallback's.
            imageViewMoreOptions.setClickCallback(ShowPopupMenuCallback(this@HomeFragment))
            buttonTabs.setOnClickListener(HomeClickListener(this@HomeFragment, 0))
            seeAllSpeedDialsTextView.setOnClickListener(HomeClickListener(this@HomeFragment, 1))
            imageViewSettings.setOnClickListener(HomeClickListener(this@HomeFragment, 2))

            editTextSearchWeb.apply {
                // SearchTextWatcher is attached twice, with modes 1 and 0, so both run on every
                // edit.
                addTextChangedListener(SearchTextWatcher(this@HomeFragment, 1))
                // The focus listener also receives the binding, so it can change the search-bar
                // views.
                onFocusChangeListener = SearchFocusListener(this@HomeFragment, this@with)
            }

            editTextLink.onFocusChangeListener = HomeFocusCallback(this, 0)

            imageViewMic.setOnClickListener(HomeClickCallback(this, this@HomeFragment, 0))

            buttonPasteLink.setOnClickListener(HomeClickListener(this@HomeFragment, 3))

            buttonDownloadFromLink.setOnClickListener(HomeClickCallback(this@HomeFragment, this))

            downloadBtnContainer.apply {
                setOnTouchListener(touchListener)
                setOnClickListener(HomeClickCallback(this@with, this@HomeFragment, 2))
            }
        }

        // Each listener set collects in its own coroutine tied to this fragment's lifecycle.
        lifecycleScope.launch { SetListenersLoading(this@HomeFragment)() }
        lifecycleScope.launch { SetListenersTabs(this@HomeFragment)() }

        with(binding!!.editTextSearchWeb) {
            addTextChangedListener(SearchTextWatcher(this@HomeFragment, 0))
            setOnEditorActionListener(HomeEditorActionCallback(this@HomeFragment))
        }

        lifecycleScope.launch {
            // Any non-empty list of found files swaps the no-video button for the download button;
            // an empty list leaves both as they are.
            homeViewModel.suggestions.collect { items ->
                if (items.isNotEmpty()) {
                    binding?.buttonNoVideo?.hide()
                    binding?.buttonDownload?.show()
                }
            }
        }

        lifecycleScope.launch { SetListenersSuggestions(this@HomeFragment)() }
    }

    /**
     * Hides the keyboard and suggestions, logs the tap, then routes the address: to the status
     * screen, to a login dialog, or to a normal load.
     */
    fun onSpeedDialClicked(url: String) {
        with(binding!!.editTextSearchWeb) {
            clearFocus()
            hideKeyboard()
        }

        clearSuggestions()

        // This first when only logs an event named after the speed dial; it does not change the
        // routing below.
        when (url) {
            Utils.getWhatsAppSpeedDial().address -> openApp("StatuSaver")
            Utils.getFacebookSpeedDial().address -> openApp("Facebook")
            Utils.getInstagramSpeedDial().address -> openApp("Instagram")
            SpeedDial("TikTok", "https://www.tiktok.com").address -> openApp("TikTok")
            SpeedDial("Likee", "https://likee.video/trending").address -> openApp("Like")
            SpeedDial("Twitter", "https://www.twitter.com").address -> openApp("Twitter")
            SpeedDial("Pinterest", "https://www.pinterest.com/search/pins/?q=videos").address -> openApp("Pintrest")
            SpeedDial("Linkedin", "https://www.linkedin.com/").address -> openApp("Linkedin")
        }

        // Speed dials with no branch of their own here, such as those only logged above, fall to
        // else and load as ordinary addresses.
        when (url) {
            Utils.getWhatsAppSpeedDial().address -> {
                activity?.getNavController()
                    ?.navigate(R.id.action_mainFragment_to_whatsAppFragment, null)
            }
            Utils.getFacebookSpeedDial().address -> {
                openLoginSocialDialog(
                    R.drawable.ic_facebook_large,
                    url,
                    getString(R.string.facebook),
                    getString(R.string.login_facebook_description)
                )
            }
            Utils.getInstagramSpeedDial().address -> {
                openLoginSocialDialog(
                    R.drawable.ic_instagram_large,
                    url,
                    getString(R.string.instagram),
                    getString(R.string.login_instagram_description)
                )
            }
            SpeedDial("Twitter", "https://www.twitter.com").address -> {
                openLoginSocialDialog(
                    R.drawable.ic_twitter,
                    url,
                    getString(R.string.twitter),
                    getString(R.string.login_twitter_description)
                )
            }

            else -> {
                homeViewModel.resetState()
                loadUrl(toSearchUrl(url))
            }
        }
    }

    /**
     * The sheet's title is homeViewModel.lastUrl; the sheet is stored so dismissLoadingDialog and
     * onResume can close it.
     */
    fun showLoadingDialog() {
        val sheet = ParseUrlBottomSheet()
        sheet.arguments = Bundle().apply { putString("title", homeViewModel.lastUrl) }
        loadingDialog = sheet
        sheet.show(parentFragmentManager, "ParseUrlBottomSheet")
    }

    /**
     * dismiss can throw if the sheet has not been added or state is saved; the reference is then
     * kept and the error logged.
     */
    fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: Exception) {
            Log.e("HomeFragment", "dismissLoadingDialog: ", e)
        }
    }

    /**
     * Files found on the page take priority. Otherwise the single video from videoInfo is offered
     * if it has an address; if both are empty, nothing opens.
     */
    fun onDownloadClicked() {
        // The cast assumes the view model keeps its suggestions in an ArrayList of FileData.
        val suggestions = homeViewModel.suggestions.value as ArrayList<FileData>
        val videoInfo = homeViewModel.videoInfo.value
        when {
            suggestions.size > 0 -> {
                openDownloadDialog(suggestions)
            }
            // A video with no quality label gets the generic "video" string before it is listed.
            videoInfo.url != "" -> {
                if (videoInfo.quality == "") {
                    videoInfo.quality = getString(R.string.video)
                }
                openDownloadDialog(arrayListOf(videoInfo))
            }
        }
    }

    /**
     * Asks the view model to parse the page currently shown, skipping the blank page.
     */
    fun requestDownloadLink(view: WebView) {
        val url = view.url ?: ""

        if (url == "about:blank") {
            return
        }
        Log.i("HomeFragment", "getDownloadLink: " + url)
        homeViewModel.getVideoInfo(url, false)
    }

    fun toSearchUrl(url: String): String {
        var finalUrl = url
        if (!finalUrl.contains("https") && !finalUrl.startsWith("http://")) {
            val defaultSearchEngineIndex = activity?.let {
                PrefsStore.of(it).getInt(DEFAULT_INT, "search_engine")
            } ?: DEFAULT_INT

            // The engine list is indexed by the stored preference.
            finalUrl = Utils.getSearchEngines()[defaultSearchEngineIndex].baseUrl + finalUrl
        }
        return finalUrl
    }

    /**
     * True if either the current page (urlSearch) or the given address starts with one of the two
     * prefixes.
     */
    fun isYoutubeUrl(url: String): Boolean {
        return urlSearch.startsWith("https://m.youtube.com") || urlSearch.startsWith("https://youtu.be") ||
            url.startsWith("https://m.youtube.com") || url.startsWith("https://youtu.be")
    }

    /**
     * Only logs an event named by packageName; no app is opened here.
     */
    fun openApp(packageName: String) {
        activity?.logFirebaseEvent(packageName)
    }

    override fun onSuggestionsChanged() {}

    /**
     * A null tab gives "SESSION_null", so every tab without an id shares one saved state.
     */
    fun getSessionName(): String {
        return "SESSION_" + currentTab?.id
    }

    // The members HomeMainFragment and the browser's listeners call.
    val repository get() = homeViewModel.repository

    /** An address or words to open in this tab; kept until the tab's view exists. */
    var pendingSearchTerm: String = ""
        set(value) {
            // The value is always stored first; restoreWebView assigns it again once the view
            // exists, which replays the load.
            field = value
            // With a view present, the term is cleared and loaded at once, so it is used only
            // once.
            if (value.isNotEmpty() && binding != null) {
                field = ""
                loadUrl(toSearchUrl(value))
            }
        }

    fun clearWebView() {
        binding?.webView?.clearHistory()
    }

    /** Shows the speed dials again after one was added. */
    fun updateBookmarkButton() {
        lifecycleScope.launch {
            // The built-in speed dials come first, followed by those stored in the repository.
            speedDialAdapter?.speedDials = Utils.getSpeedDials() + repository.getAllSpeedDials()
        }
    }

    var speedDialAdapter: SpeedDialAdapterWrapper? = null

    /** Opens what is typed in the address bar, as its keyboard's go key does. */
    fun clickSearch(view: View?) {
        // Sends the address bar to the same handler as the keyboard's go key, so both paths behave
        // the same.
        HomeEditorActionCallback(this).onEditorAction(binding!!.editTextSearchWeb, EditorInfo.IME_ACTION_GO, null)
    }

    /**
     * Forwards to updateTabAndStartTabsFragment, which saves the path as the tab's thumbnail and
     * opens the tabs screen.
     */
    fun openTabs(thumbnailPath: String) = updateTabAndStartTabsFragment(thumbnailPath)

    /** The page address whose download button the page script was last installed for ("" = none yet). */
    @JvmField
    var lastClickedUrl: String = ""

    // The Java-style accessors the page clients call beside the fields above.
    fun getBinding(): FragmentHomeBinding? = binding

    fun getBookmark(): Bookmark = bookmark

    fun getCurrentTab(): Tab? = currentTab

    fun getHistory(): History = history

    fun setHistory(value: History) {
        history = value
    }
}
