/*
 * A tab listener that only logs the position of each newly selected tab, tagged with the
 * fragment's class name. Unselecting and reselecting a tab do nothing.
 */
package callbacks

import android.util.Log
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

/**
 * WhatsAppFragment's tab listener (an R8-merged name): logs the page the user switches to.
 */
class BillingCallbacks(private val fragment: Fragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab logs its position as null.
        Log.i(fragment.javaClass.simpleName, "onTabSelected: ${tab?.position}")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
