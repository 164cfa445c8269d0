/*
 * Lets the user pick an app language from a list, save it and return to the previous screen, while
 * showing a native ad supplied by MainActivity. The saved "lang_pos" value preselects the list,
 * and Done writes the chosen language code and position off the main thread. Done and back both go
 * through navigateBack, which does nothing while MainActivity.adLoadingVisible is set. Opening
 * this screen clears "is_first_time", which MainFragment reads to decide whether to redirect here
 * on launch.
 */
package com.example.downloader.ui.language

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.extensions.CountDownTimerPausable
import adapter.LanguageAdapter
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentLanguageBinding
import com.example.downloader.ui.activities.MainActivity
import com.evdevio.location.mobile.call.locator.callerid.R
import data.Languages
import app.extensions.getNavController
import app.extensions.setClickCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LanguageFragmentArgs
import app.extensions.PrefsStore

/**
 * The layout's back arrow calls the system back dispatcher, so it reaches the same
 * backPressedCallback and navigateBack as the hardware back button.
 */
class LanguageFragment : Fragment() {


    companion object {
        const val defaultLanguagePosition = 0
    }

    var adEnabled = false
    private val navArgs: LanguageFragmentArgs by navArgs()

    /**
     * Tracks whether the fragment sits between onResume and onPause.
     */
    var resumed = true


    private var binding: FragmentLanguageBinding? = null
    private lateinit var adapter: LanguageAdapter

    /**
     * Paused in onPause only when adEnabled is true, and restarted in onResume only when adEnabled
     * is true and adPaused is false.
     */
    private var nativeAdController: CountDownTimerPausable? = null
    var adPaused = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            FragmentLanguageBinding.inflate(layoutInflater, container, false).also { binding = it }
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("SelectLanguageFragment", "onDestroyView: ")
        (activity as? MainActivity)?.loadNativeAd()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false

        if (adEnabled)
            nativeAdController?.pause()

    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (adEnabled && !adPaused) {
            nativeAdController?.start()
        }
    }

    override fun onStart() {
        super.onStart()

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Once this screen has been reached, MainFragment no longer redirects here on launch.
        activity?.let { PrefsStore.getPrefs(it).putBoolean("is_first_time", false) }

        // Coming from the splash screen there is nothing to go back to
        if (navArgs.fromSplash) {
            binding!!.imageViewBack.visibility = View.GONE
        } else
            binding!!.imageViewBack.visibility = View.VISIBLE


        Log.i("SelectLanguageFragment", "showNativeAd: ")
        (activity as? MainActivity)?.let {
            // Observed with the view lifecycle, and binding is read with a safe call, so a late
            // emission after the view is gone does nothing; only a loaded ad is placed in
            // adNativeFrame.
            it.nativeAds.observe(viewLifecycleOwner) { value ->
                if (value != null && value.isLoaded) {
                    binding?.adNativeFrame?.let { lay ->
                        value.populate(
                            it,
                            R.layout.view_ad_native_large,
                            lay
                        )
                    }
                }
            }
        }

        adapter = LanguageAdapter(Languages.languages)

        activity?.let {
            val pos = PrefsStore.getPrefs(it)
                .getInt(defaultLanguagePosition, "lang_pos")
            adapter.selectedPosition = pos
        }
        binding!!.recyclerView.adapter = adapter

        // The save runs in a background coroutine and navigateBack is called right away without
        // waiting for it.
        binding!!.imageViewDone.setOnClickListener {
            val selectedPos = adapter.selectedPosition
            activity?.let {
                val lCode = Languages.languages[selectedPos].languageCode
                lifecycleScope.launch(Dispatchers.IO) {
                    setLocale(it, lCode)

                    PrefsStore.saveLanguage(it, lCode)
                    PrefsStore.saveLanguagePosition(it, selectedPos)
                }
            }

            navigateBack()

        }

        binding!!.imageViewBack.setClickCallback {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }


    }

    fun navigateBack() {
        // While an ad is loading, back presses and Done are ignored and the screen stays open.
        if (MainActivity.adLoadingVisible)
            return

        activity?.getNavController()?.navigateUp()


    }

}
