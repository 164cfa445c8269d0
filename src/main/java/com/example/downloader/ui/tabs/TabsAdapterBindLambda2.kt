/*
 * Handles a tab item's click by passing a copy of its tab to onTabItemClick on the adapter's
 * listener, cast to TabsFragment.
 */
package com.example.downloader.ui.tabs

import android.view.View
import kotlin.jvm.internal.Lambda

internal class TabsAdapterBindLambda2(
    val adapter: TabsAdapter,
    val tab: Tab
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        val listener = adapter.clickListener
        val copy = tab.copy()
        val tabsFragment = listener as TabsFragment
        tabsFragment.onTabItemClick(copy)
    }
}
