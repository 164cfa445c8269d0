/*
 * Acts as the click handler for a status item's open button. When invoked, it treats the adapter's
 * callback as the hosting StatusFragment and leaves a refresh in progress undisturbed. Otherwise
 * it places a snapshot of the visible statuses in ViewStatusFragment's shared statusList, then
 * navigates to the viewer with the tab type and clicked index. A navigation failure is logged
 * rather than thrown.
 */
package com.example.downloader.ui.whatsapp.status.adapter

import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.downloader.ui.whatsapp.status.StatusFragment
import com.example.downloader.ui.whatsapp.status.enums.StatusType
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import com.evdevio.location.mobile.call.locator.callerid.R
import app.extensions.getNavController
import holders.StatusViewHolder

// Opens the clicked status in the full-screen viewer, unless a refresh is running
class StatusOpenAction(private val viewHolder : StatusAdapter,private val status : Status,private val positionHolder: StatusViewHolder) : (View) -> Unit {
    override fun invoke(p1: View) {
        val listener = viewHolder.callback
        val status = status.copy()
        // The position is read from the view holder at click time, so it reflects where the item
        // sits now.
        val position = positionHolder.position()
        (listener as StatusFragment).apply {
            // The fragment's view must still exist here; a null binding throws.
            val binding = binding!!
            if (!binding.swipeRefresh.isRefreshing){
                // The saved tab reads the adapter's own list, keeping only Status items, while
                // other tabs read the view model's statuses, so currentIndex indexes whichever
                // list was chosen.
                val currentList : List<Status> = if (statusType == StatusType.SAVED)
                    adapter.currentList.filterIsInstance<Status>()
                else viewModel.getStatuses().value

                // The list is copied before navigating, so later changes to the source list cannot
                // shift the viewer's indices.
                ViewStatusFragment.statusList = ArrayList(currentList)

                val bundle = bundleOf(
                    "statusType" to statusType,
                    "currentIndex" to position)
                try {
                    // A detached fragment has no activity, and the click then does nothing.
                    activity?.let { it ->
                        it.getNavController
                            .navigate(R.id.action_whatsAppFragment_to_viewStatusFragment, bundle)
                    }
                } catch (e: Exception) {
                    Log.e("StatusFragment", "onClick: ", e)
                }
            }
        }
    }
}
