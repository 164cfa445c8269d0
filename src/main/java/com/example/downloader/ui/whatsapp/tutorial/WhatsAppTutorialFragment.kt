/*
 * Shows a three-page WhatsApp tutorial with a dot indicator, a back arrow and a Next button that
 * moves forward a page and leaves on the last one. The view binding exists only between
 * onCreateView and onDestroyView. The page-change and back-press handlers are built once per
 * fragment and receive it. While the view is alive, the status bar takes the tutorial colour with
 * the light flag off; onDestroyView turns the flag back on and sets the bar to white.
 */
package com.example.downloader.ui.whatsapp.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.downloader.ui.tutorial.TutorialScreen
import com.google.android.material.tabs.TabLayoutMediator
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentWhatsappTutorialBinding
import ui.UiHelper
import ui.SystemBars

class WhatsAppTutorialFragment : Fragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private var _binding: FragmentWhatsappTutorialBinding? = null
    /**
     * This throws if it is read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    /**
     * Gives the binding, or null, without throwing.
     */
    val bindingOrNull get() = _binding
    private var currentPosition = DEFAULT_POSITION

    private val backPressedCallback = BackPressHandler(this)

    private val pageChangeCallback = PageChangeHandler(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWhatsappTutorialBinding.inflate(inflater, container, false)
        return _binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before _binding is cleared, because binding throws once it is null.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)

        activity?.let {
            SystemBars.setLightStatusBar(it, true)
            SystemBars.setStatusBarColor(it, R.color.white)
        }
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The callback is tied to viewLifecycleOwner, so the dispatcher drops it when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            SystemBars.setLightStatusBar(it, false)
            SystemBars.setStatusBarColor(it, R.color.tutorial_bg_whatsapp)
        }
        val tutorialItem = arrayListOf(
            TutorialScreen(R.drawable.tutorial_image_wa1, getString(R.string.tutorial_wa_title_1)),
            TutorialScreen(R.drawable.tutorial_image_wa2, getString(R.string.tutorial_wa_title_2)),
            TutorialScreen(R.drawable.tutorial_image_wa3, getString(R.string.tutorial_wa_title_3))
        )
        val adapter = TutorialPagerAdapter(tutorialItem,1)
        binding.viewPager.adapter = adapter

        // attach() creates one dot per adapter page and keeps the selected dot in step with the
        // pager.
        TabLayoutMediator(
            binding.dotsIndicator,
            binding.viewPager,
            TabConfigurationStrategy()
        ).attach()

        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The back arrow leaves the tutorial the same way Next does on the last page.
        UiHelper.setOnSafeClickListener(binding.imageViewBack) {
            activity?.let { UiHelper.findNavController(it)?.navigateUp() }
        }
        binding.buttonNext.setOnClickListener {
            // With three pages the last index is 2, so Next steps forward from 0 and 1 and
            // navigates up at 2. With no adapter the limit is 0, so Next leaves at once.
            if (binding.viewPager.currentItem < (binding.viewPager.adapter?.itemCount?.minus(1) ?: 0)) {
                binding.viewPager.currentItem += 1
                return@setOnClickListener
            }
            activity?.let { UiHelper.findNavController(it)?.navigateUp() }
        }
    }
}
