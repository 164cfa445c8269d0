/*
 * Drives the settings screen. onCreateView inflates the layout, or returns the root it still
 * holds, and records whether it inflated; onViewCreated then fills the rows from PrefsStore values
 * and attaches listeners, click callbacks and flow collectors. Preference writes, purchase
 * handling and dialog results are handed to the Settings* listener classes, each built with this
 * fragment or the preferences plus a small integer selector. The binding and root are kept only
 * between onCreateView and onDestroyView, and the back callback and fragment result listeners are
 * tied to the view lifecycle.
 */
package com.example.downloader.ui.settings

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.SystemBars
import app.billing.BillingManager
import app.extensions.StatusPaths
import app.extensions.getNavController
import app.extensions.hide
import app.extensions.setClickCallback
import app.extensions.shareText
import app.extensions.showSnackBar
import app.extensions.visible
import com.example.downloader.dialogs.DeleteBottomSheet
import com.example.downloader.ui.tutorial.TutorialScreen
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentSettingsBinding
import util.ViewFinder
import dagger.hilt.android.AndroidEntryPoint
import app.settings.listeners.SettingsCheckListener
import app.settings.listeners.SettingsActionListener
import app.settings.listeners.SettingsFlowCollector
import listeners.SettingsPrefsClickListener
import kotlinx.coroutines.launch
import app.extensions.PrefsStore
import java.util.Locale

/**
 * Hilt injects this fragment through the generated base class it extends.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; onViewCreated reads it with !! on that basis.
     */
    @JvmField var binding: FragmentSettingsBinding? = null
    private var rootLayout: ConstraintLayout? = null
    /**
     * True only when the latest onCreateView inflated a new layout. onViewCreated binds data and
     * listeners only in that case, so a returned root is not bound a second time.
     */
    private var bindingInflated = false
    /**
     * Created lazily by viewModels() on first access and scoped to this fragment.
     */
    val viewModel: SettingsViewModel by viewModels()
    /**
     * Enabled from the start, so a back press on this screen navigates up through the activity's
     * NavController.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { activity?.getNavController()?.navigateUp() }
    }
    companion object {
        /**
         * Passed as selector 0 to the listener and collector classes, next to the literal
         * selectors 1, 2 and 3, and also passed to the search engine lookup.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On the first call rootLayout is null, so the layout is inflated and the flag set to
        // true. A later call that finds the root still held returns it and sets the flag to false.
        // The layout is inflated with attachToParent false because the fragment manager adds the
        // returned view itself.
        if (rootLayout == null) {
            val layoutInflated = FragmentSettingsBinding.inflate(inflater, container, false)
            binding = layoutInflated
            rootLayout = layoutInflated.root
            bindingInflated = true
            return requireNotNull(rootLayout)
        }
        bindingInflated = false
        return requireNotNull(rootLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references keeps the destroyed view tree from being held, so the next
        // onCreateView inflates again.
        binding = null
        rootLayout = null
    }

    override fun onResume() {
        super.onResume()
        // Registered against viewLifecycleOwner, so the dispatcher removes the callback when the
        // view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            SystemBars.setLightStatusBar(it, true)
            SystemBars.setStatusBarColor(it, R.color.white)
        }
        StatusPaths.screenOpened = false
        // Data and listeners are bound only when the view was freshly inflated
        if (bindingInflated) {
            val activity = activity
            if (activity != null) {
                val sharedPref = PrefsStore.getPreferences(activity)
                val binding = binding!!

                val pref = sharedPref.getBoolean("wifi_check", true)
                // The switches get their stored state here, before their checked-change listeners
                // are attached further down, so setting them here writes nothing back.
                binding.switchDownloadWithWifi.isChecked = pref
                binding.switchSyncToGallery.isChecked = sharedPref.getBoolean("scan_file", true)

                val index = sharedPref.getInt(DEFAULT_INDEX, "search_engine")
                // The stored integer is used directly as a position in the list from
                // Utils.getSearchEngines(), and that entry's name is shown.
                binding.textViewSearchEngine.text = Utils.getSearchEngines()[index].name

                val homePage = sharedPref.getString("home_page")
                val defaultLang = sharedPref.getString("language")
                Log.i("SettingsFragment", "updateData:homePage $homePage")
                // An empty stored home page or language shows the default text resource instead of
                // a blank row.
                binding.textViewHomepage.text = if (homePage == "") getString(R.string.default_text) else homePage
                binding.selectedLangTextView.text = if (defaultLang == "") getString(R.string.default_lang) else defaultLang

                // Compares the default locale's layout direction with LTR. For example, an Arabic
                // locale gives RTL, so scaleX becomes -1 and the download button is drawn
                // mirrored.
                val l1 = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                val l2 = View.LAYOUT_DIRECTION_LTR
                if (l1 == l2) {
                    binding.buttonDownload.scaleX = 1f
                } else {
                    binding.buttonDownload.scaleX = -1f // RTL
                }
                val context = binding.root.context
                // The remove-ads row is hidden for ad-free users and shown for everyone else.
                if (ViewFinder.isAdFree(context)) {
                    binding.lLRemoveAds.hide()
                } else {
                    binding.lLRemoveAds.visible()
                }

                // Both collectors run in the fragment's lifecycleScope, so they are cancelled when
                // the fragment is destroyed, not when only its view is. Each collector gets this
                // fragment and its own selector, 0 or 1.
                lifecycleScope.launch {
                    BillingManager.readyState.collect(
                        SettingsFlowCollector(this@SettingsFragment, SettingsFragment.DEFAULT_INDEX)
                    )
                }
                lifecycleScope.launch {
                    Utils.nullStateFlow.collect(SettingsFlowCollector(this@SettingsFragment, 1))
                }
                binding.textViewRateUs.setOnClickListener(SettingsActionListener(this, SettingsFragment.DEFAULT_INDEX))
                binding.textViewShare.setClickCallback({
                    this@SettingsFragment.activity?.let {
                        // Shares a store link built from a fixed prefix and this app's package
                        // name.
                        it.shareText("https://play.google.com/store/apps/details?id=" + it.packageName)
                    }
                })
                binding.lLRemoveAds.setOnClickListener(
                    SettingsActionListener(this@SettingsFragment, 1)
                )
                binding.homepage.setOnClickListener(
                    SettingsPrefsClickListener(this, sharedPref, DEFAULT_INDEX)
                )
                // Tapping the row flips the switch, and the switch's checked-change listener below
                // fires, so a row tap and a switch tap are saved the same way.
                binding.downloadWithWifi.setClickCallback({ binding.switchDownloadWithWifi.isChecked = !binding.switchDownloadWithWifi.isChecked })
                binding.syncToGallery.setClickCallback({ binding.switchSyncToGallery.isChecked = !binding.switchSyncToGallery.isChecked })
                binding.switchDownloadWithWifi.setOnCheckedChangeListener(
                    SettingsCheckListener(sharedPref, DEFAULT_INDEX)
                )
                binding.switchSyncToGallery.setOnCheckedChangeListener(
                    SettingsCheckListener(sharedPref, 1)
                )
                binding.searchEngine.setOnClickListener(
                    SettingsPrefsClickListener(this, sharedPref, 1)
                )
                binding.textViewClearCache.setClickCallback(
                    {
                        // Removes the data that WebView's web storage APIs hold, then confirms
                        // with a snackbar.
                        WebStorage.getInstance().deleteAllData()
                        binding.root.showSnackBar(getString(R.string.cache_cleared))
                    }
                )
                binding.textViewClearCookies.setClickCallback(
                    {
                        // Removes all cookies with no completion callback, then flushes so the
                        // removal is written to persistent storage.
                        CookieManager.getInstance().removeAllCookies(null)
                        CookieManager.getInstance().flush()
                        binding.root.showSnackBar(getString(R.string.cookies_cleared))
                    }
                )
                binding.textViewHowToDownload.setClickCallback(
                    {
                        val currentActivity = this@SettingsFragment.activity
                        if (currentActivity != null) {
                            // Five tutorial pages are built from resources. The fifth has an empty
                            // title and only a description. They are passed under the "items" key
                            // to the tutorial destination.
                            val arrTutorial = arrayOf(
                                TutorialScreen(
                                    R.drawable.tutorial_image_1,
                                    currentActivity.getString(R.string.tutorial_title_1),
                                    currentActivity.getString(R.string.tutorial_desc1)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_2,
                                    currentActivity.getString(R.string.tutorial_title_2),
                                    currentActivity.getString(R.string.tutorial_desc2)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_3,
                                    currentActivity.getString(R.string.tutorial_title_3),
                                    currentActivity.getString(R.string.tutorial_desc3)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_4,
                                    currentActivity.getString(R.string.tutorial_title_4),
                                    currentActivity.getString(R.string.tutorial_desc4)
                                ),
                                TutorialScreen(
                                    R.drawable.tutorial_image_5,
                                    "",
                                    currentActivity.getString(R.string.tutorial_desc5)
                                )
                            )
                            currentActivity.getNavController().navigate(
                                R.id.action_settingsFragment_to_tutorialFragment,
                                bundleOf("items" to arrTutorial)
                            )
                        }
                    }
                )
                binding.textViewPrivacyPolicy.setOnClickListener(
                    SettingsActionListener(this, 2)
                )
                binding.textViewClearHistory.setClickCallback(
                    {
                        val bundle = Bundle().apply {
                            putString("title", getString(R.string.clear_history))
                            putString("description", getString(R.string.clear_history_description))
                            putString("button", getString(R.string.clear))
                        }
                        DeleteBottomSheet().apply {
                            setArguments(bundle)

                            // The result listener is registered before the sheet is shown, so the
                            // "DeleteDialog" result reaches SettingsResultListener with selector
                            // 1. Registering the same key again replaces the earlier listener, and
                            // it is removed when the view is destroyed.
                            this@SettingsFragment.parentFragmentManager.setFragmentResultListener("DeleteDialog", this@SettingsFragment.viewLifecycleOwner, SettingsResultListener(this@SettingsFragment, 1))
                        }.show(parentFragmentManager, "DeleteDialog")
                    }
                )
                binding.textViewLanguage.setOnClickListener(
                    SettingsActionListener(this, 3)
                )
            }
        }
        // Registered outside the bindingInflated check, so the home page editor's result is
        // handled with selector 0 even when the view was reused instead of inflated.
        parentFragmentManager.setFragmentResultListener("EditHomePageBottomSheet", viewLifecycleOwner, SettingsResultListener(this, DEFAULT_INDEX))
    }
}
