/*
 * Hosts the browser's tabs as child HomeFragments. There is one per stored tab, each kept in the
 * activity-scoped view model's fragments list and placed in R.id.frameLayout, with only the
 * current one shown. Collectors started in onViewCreated turn the view model's tabs and
 * selectedTabs flows into fragment adds, removals and switches through addFragment,
 * removeClosedTabs and showFragment. Fragment results from other screens (link opening, tab
 * switcher, speed dial, downloads) edit the tab list. Further collectors drive ad loading, pending
 * downloads and pasting a copied link into the current tab. Back presses end in onBackHandled,
 * which asks for a second press or shows an exit ad sheet before finishing.
 */
package com.example.downloader.ui.homemain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import com.example.downloader.DownloaderApp
import com.example.downloader.adsmanager.AdResponse
import com.example.downloader.dialogs.ExitAdBottomSheet
import com.example.downloader.downloader.DownloadService
import com.example.downloader.enums.Download
import com.example.downloader.models.WebSite
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.home.HomeFragment
import com.example.downloader.ui.tabs.Tab
import com.example.downloader.utils.Utils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evdevio.location.mobile.call.locator.callerid.R
import dagger.hilt.android.AndroidEntryPoint
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentHomeMainBinding
import app.extensions.StatusPaths
import app.extensions.showSnackBarAboveAd
import app.extensions.isAdFree
import kotlinx.coroutines.launch
import java.io.File

@AndroidEntryPoint
class HomeMainFragment : Hilt_HomeMainFragment() {

    /**
     * Scoped to the activity, so the tab list, fragment list and current fragment outlive this
     * fragment's view and can hold fragments from an earlier instance.
     */
    val viewModel: HomeMainViewModel by activityViewModels()

    companion object {
        // Held in the companion, so one popup is shared by every instance; showFragment and
        // onDestroy dismiss it and null it out.
        @JvmField
        var popupWindow: PopupWindow? = null
    }
    @JvmField
    var binding: FragmentHomeMainBinding? = null

    /**
     * Kept across onDestroyView, so a view rebuilt for the same instance reuses the inflated
     * layout instead of inflating again.
     */
    var rootLayout: ConstraintLayout? = null
    /**
     * False when onCreateView reused rootLayout; onViewCreated then returns after registering its
     * result listeners and skips the ad, tab and flow setup a second time.
     */
    var shouldLoadAds: Boolean = true
    /**
     * Set by the first back press of a double-press exit and cleared again 2000 ms later.
     */
    var backPressedOnce = false
    /**
     * A URL waiting for a new tab's fragment; showFragment hands it over once and empties it.
     */
    var pendingUrl: String = ""
    /** Cleared by HomeMainRunnable 0 once a resume has settled. */
    @JvmField
    var isBusy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("HomeMainFragment", "onCreate: ${viewModel.fragments}")
        // Old fragments listed in the activity-scoped view model would belong to an earlier
        // instance, so the list is emptied and the HomeFragments the child manager restored are
        // removed; the tabs collector then rebuilds one fragment per stored tab.
        viewModel.fragments.clear()
        viewModel.currentFragment = null
        for (frag in childFragmentManager.fragments) {
            if (frag is HomeFragment) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.remove(frag)
                transaction.commit()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // rootLayout is non-null only while this same instance is alive (onDestroy clears it), so
        // the else branch covers a view recreated for a retained fragment.
        return if (rootLayout == null) {
            val rView = inflater.inflate(R.layout.fragment_home_main, container, false)
            binding = FragmentHomeMainBinding.bind(rView)
            rootLayout = binding?.root
            shouldLoadAds = true
            rootLayout!!
        } else {
            shouldLoadAds = false
            rootLayout!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing binding and rootLayout here makes the next instance inflate a fresh layout.
        popupWindow?.dismiss()
        popupWindow = null
        Log.i("HomeMainFragment", "onDestroy: ")
        binding = null
        rootLayout = null
    }

    override fun onPause() {
        super.onPause()
        // Saves the visible tab's WebView state before the screen goes away; showFragment does the
        // same for a tab being hidden.
        viewModel.currentFragment?.saveWebViewState()
        if (!(activity as MainActivity).isAdFree()) {
            (activity?.application as? DownloaderApp)?.loadAds()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i("HomeMainFragment", "onResume: ")
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        viewModel.currentFragment?.isMediaPlaybackAllowed = true
        StatusPaths.screenOpened = false
        // Posted 100 ms later rather than run at once; it receives this fragment and the code 0.
        Handler(Looper.getMainLooper()).postDelayed(HomeMainRunnable(this, 0), 100)
    }

    override fun onStop() {
        super.onStop()
        Log.i("HomeMainFragment", "onStop: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.supportFragmentManager?.setFragmentResultListener(
            "fragment_listener", viewLifecycleOwner
        ) { requestKey, bundle ->
            if (requestKey == "fragment_listener") {
                val url = bundle.getString("link")
                val session = bundle.getString("session")
                // With new_tab the URL opens in a new tab; otherwise it replaces the page of an
                // existing tab.
                if (!url.isNullOrEmpty()) {
                    if (bundle.getBoolean("new_tab")) {
                        pendingUrl = url // showFragment hands it to the new tab once it is shown
                        Handler(Looper.getMainLooper()).postDelayed({
                            val viewModel = viewModel
                            viewModel.addTab(Tab(pageUrl = url))
                        }, 50)
                    } else {
                        // The session string names a database, which is deleted before the tab is
                        // reused for the new URL.
                        session?.let { activity?.deleteDatabase(it) }
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Uses the "index" extra if present, else the selected tab, else 0.
                            // For example, tabs [A, B] with B selected and no index give 1, so B
                            // is replaced; with none selected, indexOfFirst gives -1 and
                            // coerceAtLeast turns it into 0.
                            val tabIndex = bundle.getInt("index", viewModel.tabs.value.indexOfFirst { it.isSelected }.coerceAtLeast(0))
                            val tab = viewModel.tabs.value[tabIndex]
                            viewModel.currentFragment?.clearWebView()
                            // A copy keeps the tab's id while swapping its URL, marking it
                            // selected and dropping the old thumbnail.
                            viewModel.tabs.value[tabIndex] = tab.copy(
                                pageUrl = url, isSelected = true, thumbnailPath = ""
                            )
                            viewModel.selectTab(url)
                            viewModel.currentFragment?.pendingSearchTerm = url
                        }, 50)
                    }
                }
            }
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "TabsFragment", viewLifecycleOwner
        ) { requestKey, bundle ->
            if (requestKey == "TabsFragment") {
                val option = bundle.getBoolean("show_option")
                val url = bundle.getString("url")
                // show_option true means the tab whose session is named by url was closed, so its
                // database and its file in filesDir are deleted; the other branch applies a
                // selection.
                if (option) {
                    if (url != null) {
                        activity?.deleteDatabase(url)
                        activity?.filesDir?.let { File(it, url).delete() }
                    }
                } else {
                    if (bundle.containsKey("pos")) {
                        val position = bundle.getInt("pos")
                        // Selection by position runs first, then by URL, so a URL in the same
                        // bundle decides the final selected tab.
                        viewModel.selectTab(position)
                    }
                    if (url != null) viewModel.selectTab(url)
                    // The tab switcher's changes (new, chosen, closed tabs) are in the database.
                    if (listOf("add_new", "update", "delete_all", "deleted_tabs").any { bundle.containsKey(it) }) viewModel.loadAllTabs()
                }
            }
        }
        activity?.supportFragmentManager?.setFragmentResultListener(
            "speed_dial_listener", viewLifecycleOwner
        ) { requestKey, bundle ->
            if (requestKey == "speed_dial_listener") {
                // The address comes from "url", or from "speed_dial_address" when "url" is absent.
                val url = bundle.getString("url") ?: bundle.getString("speed_dial_address")
                if (!url.isNullOrEmpty()) {
                    // Runs in a coroutine because the bookmark is added through the current tab's
                    // repository; the bookmark button is refreshed only after that call returns.
                    lifecycleScope.launch {
                        val site = WebSite(
                            name = bundle.getString("name"),
                            url = url,
                            photo = bundle.getString("photo"),
                            description = bundle.getString("description"),
                            isCustom = true,
                            isExpanded = false,
                        )
                        viewModel.currentFragment?.repository?.addBookmarkItem(
                            site
                        )
                        viewModel.currentFragment?.updateBookmarkButton()
                    }
                }
            }
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "downloaded_listener", viewLifecycleOwner
        ) { requestKey, bundle ->
            if (requestKey == "downloaded_listener") {
                val url = bundle.getString("link")
                if (!url.isNullOrEmpty()) {
                    viewModel.addTab(Tab(pageUrl = url))
                }
            }
        }

        if (!shouldLoadAds) return
        Log.i("HomeMainFragment", "loadInterAdLockVideo: ")
        // Loads an interstitial after 1000 ms and keeps it in StatusPaths.interAdPreview until it
        // is closed, when it is set back to null.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.loadInterAdLockVideo(requireActivity(), loaded = {
                Log.i("HomeMainFragment", "loadInterAdLockVideo: loaded")
                StatusPaths.interAdPreview = it
            }, closed = {
                Log.i("HomeMainFragment", "onCreate: ad closed")
                StatusPaths.interAdPreview = null
            })
        }, 1000)

        Handler(Looper.getMainLooper()).postDelayed(HomeMainRunnable(this, 1), 300)
        viewModel.loadAllTabs()

        lifecycleScope.launch {
            Utils.falseStateFlow.collect {
                if (!it) {
                    // Each time the flow emits false, pending downloads are fetched with a
                    // callback that holds this fragment.
                    viewModel.getPendingDownloads(PendingDownloadsCallback(this@HomeMainFragment))
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isLoading.collect {
                if (it) {
                    // The native ad is skipped while lockVideo is set.
                    if (!viewModel.lockVideo) {
                        val act = activity
                        (act?.application as DownloaderApp?)?.let { app ->
                            app.checkAndShowAd(requireActivity(), app.nativeAd,
                                adResponse = { state ->
                                    if (state == AdResponse.LOADED) {
                                        val ad = app.nativeAd
                                        if (ad != null && ad.isLoaded) {
                                            // Loading state and ad-free status are checked again
                                            // here, because the ad arrives later and the page may
                                            // have finished loading or the user may have gone
                                            // ad-free in between.
                                            if (viewModel.isLoading.value && !act!!.isAdFree()) {
                                                ad.populate(
                                                    act, R.layout.view_ad_native_large,
                                                    binding!!.adNativeFrame
                                                )
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // An empty view model and a ready billing client both trigger the same
            // makeRequest(true) call.
            viewModel.isEmpty.collect {
                if (it) {
                    (activity?.application as DownloaderApp?)?.makeRequest(
                        true
                    )
                }
            }
        }
        lifecycleScope.launch {
            BillingManager.readyState.collect { ready ->
                if (ready) (activity?.application as DownloaderApp?)?.makeRequest(true)
            }
        }
        // the native ad's frame: shown while loading and released when it ends, hidden once ads are bought off
        lifecycleScope.launch { viewModel.isLoading.collect(HomeMainFragmentCollector(this@HomeMainFragment, 1)) }
        lifecycleScope.launch { BillingManager.readyState.collect(HomeMainFragmentCollector(this@HomeMainFragment, 3)) }
        // a finished download (DownloadService) is told in a snackbar
        lifecycleScope.launch { Utils.nullStateFlow.collect(HomeMainFragmentCollector(this@HomeMainFragment, 4)) }
        // Utils.job lets other code, and openCopiedLink, clear the current tab's address bar
        // without holding this fragment.
        Utils.job = {
            viewModel.currentFragment?.clearUrl()
        }
        lifecycleScope.launch {
            // Only non-empty strings open a link; openCopiedLink sets the flow back to "" so the
            // same value does not fire it again.
            Utils.nullStateFlow.collect { item ->
                if (!(item as? String).isNullOrEmpty()) {
                    openCopiedLink()
                }
            }
        }
        // A null or empty list gets a single selected tab on lastUrl. Otherwise tabs without a
        // fragment are matched up: with fragments [F0 with no id] and tabs [t1, t2], F0 takes t1
        // and t2 gets a new fragment.
        lifecycleScope.launch {
            viewModel.tabs.collect { tabs ->
                if (tabs.isNullOrEmpty()) {
                    addFragment(
                        Tab(
                            pageUrl = viewModel.lastUrl,
                            isSelected = true
                        )
                    )
                } else for (tab in removeClosedTabs(tabs)) {
                    // One HomeFragment per stored tab; the blank first one takes the first stored tab.
                    if (viewModel.fragments.any { it.currentTab?.id == tab.id }) continue
                    // removeClosedTabs only drops fragments whose tab has an id, so a blank
                    // fragment is still here to take a stored tab.
                    val blank = viewModel.fragments.find { it.currentTab?.id == null }
                    if (blank != null) blank.currentTab = tab else addFragment(tab)
                }
            }
        }
        lifecycleScope.launch {
            // Match by id first. If no fragment has a selected id, fall back to matching URLs, and
            // only switch when the current fragment's URL is not among the selected ones.
            viewModel.selectedTabs.collect { selectedTabs ->
                if (!selectedTabs.isNullOrEmpty()) {
                    // The chosen stored tab's own fragment first: tabs on one address (two blank tabs) are told apart by id.
                    viewModel.fragments.find { f -> f.currentTab?.id != null && selectedTabs.any { it.id == f.currentTab?.id } }?.let { f ->
                        if (f != viewModel.currentFragment) showFragment(f, viewModel.currentFragment)
                        // Leaves this emission once the id match is handled, so the URL fallback
                        // below never overrides it.
                        return@collect
                    }
                    val existing = selectedTabs.map { it.pageUrl }.toSet()
                    viewModel.currentFragment?.let { frag ->
                        if (frag.currentUrl !in existing) {
                            val fragmentToShow =
                                viewModel.fragments.find { it.currentUrl in existing }
                            if (fragmentToShow != null && fragmentToShow != frag) {
                                showFragment(fragmentToShow, viewModel.currentFragment)
                            }
                        }
                    } ?: run {

                        // With no current fragment, the first fragment on a selected URL is shown
                        // with a null lastFragment.
                        val fragmentToShow = viewModel.fragments.find { it.currentUrl in existing }

                        fragmentToShow?.let { fragment ->
                            showFragment(
                                fragment,
                                lastFragment = viewModel.currentFragment
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the fragment hidden and lists it in the view model before any showing, then shows it
     * only when the Tab is selected. Exceptions are logged and not rethrown.
     */
    fun addFragment(url: Tab) {
        try {
            val frag = HomeFragment()
            frag.currentTab = url
            Log.d("HomeMainFragment", "addFragment: $url")
            val bundle = Bundle()
            // The page URL travels in the arguments as "page_url" as well as through currentTab.
            bundle.putString("page_url", url.pageUrl)
            frag.arguments = bundle
            viewModel.fragments.add(frag)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.frameLayout, frag, null)
            transaction.hide(frag)
            transaction.commitAllowingStateLoss()
            if (url.isSelected) {
                showFragment(frag, viewModel.currentFragment)
            }
        } catch (e: Exception) {
            Log.e("HomeMainFragment", "addFragment: ", e)
        }
    }

    /**
     * Pastes the clipboard's first item into the current tab and searches it. The clipboard is
     * emptied first so the same text is not opened twice.
     */
    fun openCopiedLink() {
        activity?.let {
            try {
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                val copiedText = clipboard.primaryClip?.getItemAt(0)?.text
                Log.i("HomeMainFragment", "openCopiedLink: $copiedText")
                if (copiedText.isNullOrEmpty()) return
                clipboard.setPrimaryClip(ClipData.newPlainText(null, null))
                // Clears the address bar at once; the paste follows after 400 ms and then 100 ms
                // more, on whichever fragment is current at that point.
                Utils.job?.invoke()
                Handler(Looper.getMainLooper()).postDelayed({
                    val fragment = viewModel.currentFragment ?: return@postDelayed
                    fragment.clearUrl()
                    Handler(Looper.getMainLooper()).postDelayed({
                        Utils.nullStateFlow.value = ""
                        fragment.binding?.editTextSearchWeb?.setText(copiedText)
                        fragment.clickSearch(null)
                    }, 100)
                }, 400)
            } catch (e: Exception) {
                Log.e("HomeMainFragment", "openCopiedLink: ", e)
            }
        }
    }

    /** Removes the fragments of tabs no longer stored; returns the stored tabs. */
    private fun removeClosedTabs(tabs: List<Tab>): List<Tab> {
        // Only fragments tied to a stored id that is no longer in the list are dropped; the
        // current fragment reference is cleared too so nothing points at a removed tab.
        viewModel.fragments.filter { f -> f.currentTab?.id != null && tabs.none { it.id == f.currentTab?.id } }.forEach {
            viewModel.fragments.remove(it)
            if (viewModel.currentFragment == it) viewModel.currentFragment = null
            removeFragment(it)
        }
        return tabs
    }

    fun removeFragment(frag: HomeFragment) {
        // The session file is deleted only while the fragment is attached, because the path is
        // built from its activity's files directory.
        frag.activity?.let { ctx ->
            val sessionFile = File(ctx.application.filesDir, frag.getSessionName())
            if (sessionFile.exists()) sessionFile.delete()
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.remove(frag)
        transaction.commitAllowingStateLoss()
    }

    fun showFragment(frag: HomeFragment, lastFragment: HomeFragment?) {
        frag.isMediaPlaybackAllowed = true
        val transaction = childFragmentManager.beginTransaction()
        // With no previous fragment this hides frag, and the show below in the same transaction
        // undoes that, so frag ends up visible.
        transaction.hide(lastFragment ?: frag)
        transaction.show(frag)
        transaction.commitAllowingStateLoss()
        if (lastFragment != null) {
            // The hidden tab saves its WebView state and pauses its WebView, so it stops playing
            // media in the background.
            lastFragment.saveWebViewState()

            lastFragment.isMediaPlaybackAllowed = false
            lastFragment.binding?.webView?.onPause()
            popupWindow?.dismiss()
            popupWindow = null
            lastFragment.isMediaPlaybackAllowed = false
        }
        frag.isMediaPlaybackAllowed = true
        // A null pendingRestore is left null; any other value becomes true before restoreWebView
        // runs.
        if (frag.pendingRestore != null) {
            frag.pendingRestore = true
        }
        frag.restoreWebView()
        if (pendingUrl.isNotEmpty()) {
            frag.pendingSearchTerm = pendingUrl
            pendingUrl = ""
        }
        val viewModel = viewModel
        // currentFragment changes only after the old one is saved and paused. isLoading becomes
        // true on about:blank, which the native-ad collectors react to.
        viewModel.currentFragment = frag
        viewModel.isLoading.value = frag.currentUrl == "about:blank"

    }

    /**
     * Built once per instance with this fragment and registered in onResume.
     */
    val onBackPressedCallback = BackPressedCallback(this)

    /** Back past the first page (true), or with nothing left to undo (false): BackPressedCallback's last steps. */
    val onBackHandled: (Boolean) -> Unit = {
                if (it) {
                    openCopiedLink()
                } else {
                    val act = activity as? MainActivity
                    if (act != null) {
                        // A plain double press is used when there is no exit native ad, when the
                        // user is ad-free (or the activity is gone, making isAdFree null), or when
                        // remote config turns "show_native_ad" off; otherwise the exit-ad sheet is
                        // offered.
                        if (act.exitNativeAd == null || activity?.isAdFree() != false || !FirebaseRemoteConfig.getInstance()
                                .getBoolean("show_native_ad")
                        ) {
                            // A second press within 2000 ms finishes the activity. A first press
                            // at 0 s shows the snackbar, a press at 1.5 s exits, and a press at
                            // 2.5 s only shows the snackbar again.
                            if (backPressedOnce) act.finish()
                            else {
                                backPressedOnce = true
                                binding!!.root.showSnackBarAboveAd(
                                    getString(R.string.press_back_again)
                                )
                                Handler(Looper.getMainLooper()).postDelayed({
                                    backPressedOnce = false
                                }, 2000)
                            }
                        } else {
                            // When shouldShowExitAd is false, this press does nothing.
                            if (Utils.shouldShowExitAd()) {
                                val bottomSheet = ExitAdBottomSheet()
                                val activity = activity
                                if (activity != null && !bottomSheet.isAdded) {
                                    // The sheet finishes the captured activity through
                                    // exitCallback when the user leaves from it.
                                    bottomSheet.exitCallback = {
                                        activity.finish()
                                    }
                                    bottomSheet.show(
                                        activity.supportFragmentManager.beginTransaction(),
                                        "ExitAdBottomSheet"
                                    )
                                }
                            }
                        }
                    }

                }
    }

}
