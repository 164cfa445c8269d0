/*
 * Shows the WhatsApp screen: a tabbed pager, a back arrow, a button that opens WhatsApp and a help
 * button that opens a tutorial. The binding is created in onCreateView, used through onViewCreated
 * and onStart, and cleared only in onDestroy. The tab listener is attached in onStart and detached
 * in onDestroyView. The back callback is tied to the view lifecycle, so system back and the back
 * arrow both navigate up.
 */
package com.example.downloader.ui.whatsapp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import adapter.TabPagerAdapter
import callbacks.BillingCallbacks
import com.example.downloader.ui.tutorial.TutorialScreen
import com.google.android.material.tabs.TabLayoutMediator
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentWhatsappBinding
import app.extensions.getNavController
import app.extensions.setClickCallback
import app.extensions.showSnackBar
import app.extensions.setStatusBarColor
import app.extensions.setStatusBarLight

class WhatsAppFragment : Fragment() {

    /**
     * Set in onCreateView and nulled only in onDestroy; every binding!! access relies on running
     * between those two calls.
     */
    private var binding: FragmentWhatsappBinding? = null
    /**
     * Built from this fragment and registered as the tab layout's tab selection listener.
     */
    private val tabChangeListener = BillingCallbacks(this)
    /**
     * Enabled from creation, so it takes over system back and navigates up just like the back
     * arrow.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.getNavController()?.navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWhatsappBinding.bind(inflater.inflate(R.layout.fragment_whatsapp,container,false))
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.tabLayout?.removeOnTabSelectedListener(tabChangeListener)
    }

    override fun onStart() {
        super.onStart()
        // Registered with viewLifecycleOwner so the dispatcher drops it when the view is
        // destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backPressedCallback)

        // Added on every start and removed in onDestroyView.
        binding!!.tabLayout.addOnTabSelectedListener(tabChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            it.setStatusBarLight(true)
            it.setStatusBarColor(R.color.white)
        }

        activity?.let { activity ->
            val adapter = TabPagerAdapter(activity)
            binding!!.viewPager.adapter = adapter
        }

        // The configuration lambda is empty, so the mediator sets no tab text or icon; attach only
        // links tab selection to pager pages.
        TabLayoutMediator(
            binding!!.tabLayout, binding!!.viewPager
        ) { tab, position ->
        }.attach()


        binding!!.imageViewBack.setClickCallback {
            activity?.getNavController()?.navigateUp()
        }

        binding!!.imageViewWhatsApp.setClickCallback {
            activity?.let { activity ->
                try {
                    val packageName = "com.whatsapp"
                    // getLaunchIntentForPackage returns null when the package is absent or has no
                    // launchable activity, which leads to the snackbar branch.
                    val launchIntent =
                        activity.packageManager.getLaunchIntentForPackage(packageName)

                    if (launchIntent != null) {
                        activity.startActivity(launchIntent)
                    } else {
                        binding!!.root.showSnackBar(
                            activity.getString(R.string.whatsapp_not_installed)
                        )
                    }
                } catch (e: Exception) {
                    // Logs failures such as startActivity throwing; the user gets no message in
                    // this case.
                    Log.e(TAG, "open whatsapp: ", e)
                }
            }
        }

        binding!!.imageViewHelp.setClickCallback {
            // Three tutorial pages, passed to the tutorial destination as an array under the key
            // "items".
            val whatsappTutorials = arrayOf(
                TutorialScreen(
                    imageId = R.drawable.tutorial_image_wa1,
                    title = getString(R.string.tutorial_wa_title_1),
                    description = getString(R.string.tutorial_wa_desc1)
                ),
                TutorialScreen(
                    imageId = R.drawable.tutorial_image_wa2,
                    title = getString(R.string.tutorial_wa_title_2),
                    description = getString(R.string.tutorial_wa_desc2)
                ),
                TutorialScreen(
                    imageId = R.drawable.tutorial_image_wa3,
                    title = getString(R.string.tutorial_wa_title_3),
                    description = getString(R.string.tutorial_wa_desc3)
                )
            )

            activity?.getNavController()?.navigate(
                R.id.action_whatsAppFragment_to_whatsAppTutorialFragment,
                bundleOf("items" to whatsappTutorials)
            )
        }
    }

    companion object{
        private const val initialValue = 0
        private const val TAG = "WhatsAppFragment"
    }
}
