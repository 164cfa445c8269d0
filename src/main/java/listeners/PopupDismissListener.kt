/*
 * Resets HomeMainFragment's static popupWindow reference whenever the browser menu's popup closes.
 */
package listeners

import android.widget.PopupWindow
import com.example.downloader.ui.homemain.HomeMainFragment

/** The browser menu closed: a tap on the menu button may open it again. */
class PopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        HomeMainFragment.popupWindow = null
    }
}
