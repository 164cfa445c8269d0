/*
 * Fixed two-page pager adapter; a new fragment is created each time the pager asks for a page.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.downloader.ui.downloads.DownloadsFragment
import com.example.downloader.ui.homemain.HomeMainFragment

/**
 * The two pages of MainFragment's pager: 0 the browser (HomeMainFragment), 1 the downloads tab.
 */
class MainPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) HomeMainFragment() else DownloadsFragment()
}
