/*
 * Wraps view clicks so the action runs only while Utils.isThrottleElapsed allows it, and returns
 * an activity's NavController or null.
 */
package ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.extensions.getNavController
import com.example.downloader.utils.Utils

/** The WhatsApp tutorial's click (behind the shared 400 ms click guard) and navigation helpers. */
object UiHelper {
    /**
     * A click the guard blocks is dropped, not queued for later.
     */
    @JvmStatic
    fun setOnSafeClickListener(view: View, action: () -> Unit) =
        view.setOnClickListener { if (Utils.isThrottleElapsed()) action() }

    @JvmStatic
    fun findNavController(activity: FragmentActivity): NavController? = activity.getNavController()
}
