/*
 * Shows a fixed list of speed dial sites. Tapping one puts its address into a fragment result
 * under "speed_dial_listener" on the activity's fragment manager and then presses back, which
 * backPressedCallback turns into a popBackStack. The binding is set in onCreateView and cleared in
 * onDestroyView, so the !! reads in onViewCreated depend on that lifecycle order. The screen also
 * fills a native ad slot from MainActivity's nativeAds LiveData.
 */
package com.example.downloader.ui.speeddials

import app.ui.adapters.MultiTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.example.downloader.models.SpeedDial
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentSpeedDialsBinding
import app.extensions.StatusPaths
import app.extensions.setClickCallback
import app.extensions.isVisible
import app.extensions.setStatusBarColor
import callbacks.ViewCallback

class SpeedDialsFragment : Fragment() {
    private var binding: FragmentSpeedDialsBinding? = null

    private lateinit var speedDialsAdapter: MultiTypeAdapter
    /**
     * Recreated in onCreateView and nulled in onDestroyView, so a tap handled after the view is
     * gone sends no result through ?.run.
     */
    private var resultBundle: Bundle? = Bundle()
    /**
     * Enabled from creation, so every back press on this screen pops the navigation back stack.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


       val view=inflater.inflate(R.layout.fragment_speed_dials, container, false)

        binding= FragmentSpeedDialsBinding.bind(view)
        resultBundle = Bundle()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()


        // Only a MainActivity host gets a new native ad request on teardown. Any other host makes
        // the safe cast null, so nothing happens.
        val mainActivity = activity as? MainActivity
        mainActivity?.loadNativeAd()
        resultBundle = null

        binding = null

    }

    override fun onResume() {
        super.onResume()

        // Tied to viewLifecycleOwner, so the dispatcher removes the callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity?.apply {
            isVisible(false)

            setStatusBarColor(R.color.primary)

        }
        StatusPaths.isEnabled = false

        // The first three entries come from Utils. The others are built inline from a display name
        // and an address.
        val speedDialList = arrayListOf(
            Utils.getFacebookSpeedDial(),Utils.getInstagramSpeedDial(),Utils.getWhatsAppSpeedDial(),
            SpeedDial("Vimeo","https://www.vimeo.com/watch"),
            SpeedDial("Twitter", "https://www.twitter.com"),
            SpeedDial("Likee", "https://likee.video/trending"),
            SpeedDial("TikTok", "https://www.tiktok.com"),
            SpeedDial("Pinterest", "https://www.pinterest.com/search/pins/?q=videos"),
            SpeedDial("Dailymotion", "https://www.dailymotion.com/"),
            SpeedDial("Fandom", "https://www.fandom.com/video"),
            SpeedDial("Linkedin", "https://www.linkedin.com/"),
            SpeedDial("9Gag", "https://9gag.com/"),
            SpeedDial("Fb Watch", "https://m.facebook.com/watch/"),
            SpeedDial("Imdb", "https://www.imdb.com/"),
            SpeedDial("ShareChat", "https://sharechat.com/"),
            SpeedDial("Archive", "https://archive.org/details/movies"),
        )
        speedDialsAdapter = MultiTypeAdapter(speedDialList, ViewCallback {
            // This cast holds because speedDialList contains only SpeedDial items.
            val speedDial= it as SpeedDial
            resultBundle?.run {
                putString("speed_dial_address",speedDial.address)
                // The result is set on the activity's fragment manager, so a listener must be
                // registered there under this key to receive it.
                activity?.supportFragmentManager?.setFragmentResult("speed_dial_listener",this)

            }
            // Going through the dispatcher routes the press to backPressedCallback, the same path
            // the back arrow uses.
            activity?.onBackPressedDispatcher?.onBackPressed()
        })

        val speedDialRecyclerView=binding!!.speedDialRecyclerView
        speedDialRecyclerView.adapter= speedDialsAdapter

        val mainActivity= activity as? MainActivity
        mainActivity?.let {

            mainActivity.nativeAds.observe(viewLifecycleOwner) {
             if (it != null){
                 // The ad is populated only when it is non-null and loaded. Otherwise
                 // adNativeFrame is left untouched.
                 if (it.isLoaded){

                     binding?.adNativeFrame?.let { it1 -> it.populate(mainActivity, R.layout.view_ad_native, it1)}
                 }
             }

            }

        }


        val backImageView= binding!!.imageViewBack
        backImageView.setClickCallback {

            activity?.onBackPressedDispatcher?.onBackPressed()

        }

    }




}
