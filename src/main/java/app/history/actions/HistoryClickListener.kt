/*
 * Handles a click on a history entry in one of two ways chosen by kind. One shows a popup menu
 * whose click hands a copy of the entry to the host's delete callback. The other posts the entry's
 * link as a fragment result, then navigates back. Both run only when Utils.isSingleClickDialog()
 * returns true.
 */
package app.history.actions

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import com.example.downloader.ui.history.HistoryFragment
import com.example.downloader.ui.history.models.History
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R

class HistoryClickListener(@JvmField val host: HistoryFragment, @JvmField val item: History, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind 0 opens the item's popup menu, any other kind opens the item's link
        when (kind) {
            0 -> {
                if (Utils.isSingleClickDialog()) {
                    val snapshotHistory = item.copy()
                    // The view!! throws if onClick is called with a null view.
                    val sheet = PopupMenu(view!!.context, view)
                    sheet.menuInflater.inflate(R.menu.menu_history, sheet.menu)
                    // Returning true reports the menu click as handled. The callback gets the
                    // snapshot copied at click time, not item.
                    sheet.setOnMenuItemClickListener { host.itemListener.onDeleteHistory(snapshotHistory); true }
                    sheet.show()
                    Utils.runDelayed()
                }
            }
            else -> {
                if (Utils.isSingleClickDialog()) {
                    val snapshotHistory = item.copy()
                    val byteBundle = Bundle()
                    byteBundle.putBoolean("new_tab", false)
                    byteBundle.putString("link", snapshotHistory.link)
                    // The result is set before the back press, so it is posted before navigation
                    // starts.
                    host.activity?.supportFragmentManager?.setFragmentResult("fragment_listener", byteBundle)
                    host.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }
}
