/*
 * Handles a tab's delete click: when more than one tab is listed, it picks the neighbouring tab
 * and hands copies of both to the fragment's onDeleteClick.
 */
package com.example.downloader.ui.tabs

import tabs.TabsAdapterViewHolder
import android.util.Log
import android.view.View
import kotlin.jvm.internal.Lambda

internal class TabsAdapterBindLambda1(
    val adapter: TabsAdapter,
    val viewHolder: TabsAdapterViewHolder,
    val tab: Tab
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        if (adapter.currentList.size == 1) return
        Log.i("TabsAdapter", "bind: ${viewHolder.bindingAdapterPosition}")
        // Neighbouring tab: the next one for the first tab, otherwise the previous one
        val position = if (viewHolder.bindingAdapterPosition == 0) viewHolder.bindingAdapterPosition + 1 else viewHolder.bindingAdapterPosition - 1
        // Rejects out-of-range indexes, e.g. a holder position of -1 gives -2 and the click is
        // ignored.
        if (position == adapter.currentList.size || position < 0) return
        val neighbourTab = adapter.currentList[position] as Tab
        // Copies keep the fragment's changes to the var fields off the items held in the list.
        val currentCopy = tab.copy()
        val neighbourCopy = neighbourTab.copy()
        (adapter.clickListener as TabsFragment).onDeleteClick(currentCopy, neighbourCopy)
    }
}
