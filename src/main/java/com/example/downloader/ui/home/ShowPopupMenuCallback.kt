/*
 * Builds and shows the home overflow menu as a PopupWindow anchored below the more-options icon.
 * The window is kept in the static HomeMainFragment.popupWindow field, which also acts as the
 * guard against opening a second menu. Menu items go to a MenuAdapter whose clicks are handled by
 * HomeMenuClickListener.
 */
package com.example.downloader.ui.home

import app.ui.adapters.MenuAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.example.downloader.adapters.Menu
import com.example.downloader.ui.homemain.HomeMainFragment
import com.evdevio.location.mobile.call.locator.callerid.R
import listeners.PopupDismissListener

class ShowPopupMenuCallback(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        // While the shared popupWindow field is non-null, no new menu opens.
        if (HomeMainFragment.popupWindow == null) {
            // The menu also opens only when the fragment's isMediaPlaybackAllowed is true.
            if (fragment.isMediaPlaybackAllowed) {
                val activity = fragment.activity
                if (activity != null) {
                    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupView = inflater.inflate(R.layout.view_menu, null)

                    // The window sizes itself to its content and is created focusable.
                    HomeMainFragment.popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

                    val items = arrayListOf(
                        Menu(R.string.new_tab, R.drawable.ic_add_new_tab),
                        Menu(R.string.new_incognito_tab, R.drawable.ic_incognito),
                        Menu(R.string.copy_link, R.drawable.ic_copy),
                        Menu(R.string.share, R.drawable.ic_share_link),
                        Menu(R.string.history, R.drawable.ic_history),
                        Menu(R.string.desktop_mode, R.drawable.ic_desktop_mode),
                        Menu(R.string.bookmarks, R.drawable.ic_bookmark),
                        Menu(R.string.add_bookmark, R.drawable.ic_add_bookmark)
                    )
                    // Fewer options on a blank page
                    if (fragment.currentUrl == "about:blank") {
                        // The indices shift after each removal. removeAt(2) drops copy link, then
                        // removeAt(4) drops desktop mode, then removeAt(5) drops add bookmark.
                        // That leaves new tab, incognito, share, history and bookmarks.
                        items.apply {
                            removeAt(2)
                            removeAt(4)
                            removeAt(5)
                        }
                    }
                    popupView.findViewById<RecyclerView>(R.id.recyclerView).adapter = MenuAdapter(items, HomeMenuClickListener(fragment, activity))

                    // The offset is the icon's width plus 16 pixels. For a 48-pixel icon, x is 64.
                    val x = fragment.binding!!.imageViewMoreOptions.width + 16
                    HomeMainFragment.popupWindow?.setOnDismissListener(PopupDismissListener())
                    // The negative x offset moves the dropdown left of the icon's left edge by
                    // that many pixels.
                    HomeMainFragment.popupWindow?.showAsDropDown(fragment.binding!!.imageViewMoreOptions, -x, 0)
                }
            }
        }
    }
}
