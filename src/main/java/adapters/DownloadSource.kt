/*
 * Pages through a list of statuses, one fragment per status. The fragment class is picked by
 * isVideo, and the Status object itself is passed as the argument.
 */
package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusImageFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewStatusFragment's pager (an R8-merged name): one page per status of the shared list, a video
 * page for a video and an image page otherwise; each page reads its status under "status".
 */
class DownloadSource(fragment: Fragment, private val statuses: List<Status>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = statuses.size

    /**
     * bundleOf accepts only types a Bundle can hold, such as Parcelable or Serializable, and
     * throws for any other type.
     */
    override fun createFragment(position: Int): Fragment {
        val status = statuses[position]
        val page = if (status.isVideo) ViewStatusVideoFragment() else ViewStatusImageFragment()
        return page.apply { arguments = bundleOf("status" to status) }
    }

    // Pages are keyed by their status so that a removed page is dropped and not reused.
    override fun getItemId(position: Int): Long = statuses[position].uri.hashCode().toLong()

    /**
     * This must hash exactly as getItemId does. The pager asks it whether a kept fragment still
     * has a page, and drops the fragment when it does not.
     */
    override fun containsItem(itemId: Long): Boolean = statuses.any { it.uri.hashCode().toLong() == itemId }
}
