package app.history.actions

import android.os.Bundle
import android.view.View
import app.extensions.AppExtensions
import com.example.downloader.ui.history.HistoryMenuListener
import com.example.downloader.ui.history.models.History
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import j.o_2

class HistoryClickListener(@JvmField val host: HistoryFragment, @JvmField val item: History, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind 0 opens the item's popup menu, any other kind opens the item's link
        when (kind) {
            0 -> {
                if (Utils.isSingleClickDialog()) {
                    val snapshotHistory = item.copy()
                    // onClick throws a NullPointerException if it is called with a null view.
                    val sheet = AppExtensions.createPopupMenu(view!!, false)
                    sheet.listener = HistoryMenuListener(0, host.presenter, snapshotHistory, host.presenter.fragmentManager)
                    // The cast throws ClassCastException if the sheet's menu is not an o_2.
                    val mb = sheet.menu as o_2
                    sheet.menuInflater().inflate(R.menu.menu_history, mb)
                    sheet.setCancelable(true)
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
                    // If q() or y() returns null, the bundle is silently not delivered. The call
                    // on the next line still runs on its own.
                    host.presenter.fragmentManager.q()?.y()?.a0(byteBundle, "fragment_listener")
                    host.presenter.fragmentManager.q()?.F?.c()
                }
            }
        }
    }
}
