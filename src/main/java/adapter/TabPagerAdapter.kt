/*
 * Supplies a two-page ViewPager2 with StatusFragment instances that differ only in their position
 * argument.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.downloader.ui.whatsapp.status.StatusFragment

/**
 * The WhatsApp pager: page 0 the image statuses, page 1 the video statuses. StatusFragment reads
 * the page under "position".
 */
class TabPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    /**
     * A new fragment is made on each request, and FragmentStateAdapter keeps and restores the
     * pages it has created.
     */
    override fun createFragment(position: Int): Fragment =
        StatusFragment().apply { arguments = bundleOf("position" to position) }
}
