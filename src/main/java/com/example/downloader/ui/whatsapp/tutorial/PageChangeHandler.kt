/*
 * Relabels the tutorial's next button whenever a page is selected, by comparing the position with
 * the adapter's last index.
 */
package com.example.downloader.ui.whatsapp.tutorial

import androidx.viewpager2.widget.ViewPager2
import com.evdevio.location.mobile.call.locator.callerid.R

/** Labels the WhatsApp tutorial's button "Finish" on the last page and "Next" before it. */
class PageChangeHandler(private val fragment: WhatsAppTutorialFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = fragment.bindingOrNull ?: return
        // With no adapter, last is -1 and no position matches.
        val last = (binding.viewPager.adapter?.itemCount ?: 0) - 1
        binding.buttonNext.text = fragment.getString(if (position == last) R.string.finish else R.string.next)
    }
}
