/*
 * Pager adapter that serves a fixed list of fragments created in advance by the caller.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The two pages of AllVideosFragment, in the order they are given (playlist, folders). */
class AllVideosPagerAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance for the position; the size of the list sets the page count.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
