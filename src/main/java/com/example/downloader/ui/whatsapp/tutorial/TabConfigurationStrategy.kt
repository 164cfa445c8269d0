/*
 * Configures nothing on each tab, so the tabs keep only the look their layout gives them.
 */
package com.example.downloader.ui.whatsapp.tutorial

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The tutorial's dots: one blank tab per page. */
class TabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
