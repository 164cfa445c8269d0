package ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.extensions.getNavController
import app.extensions.setNoOverlapClickListener

/** The WhatsApp tutorial's click and navigation helpers, on the shared extensions. */
object UiHelper {
    @JvmStatic
    fun setOnSafeClickListener(view: View, action: () -> Unit) = view.setNoOverlapClickListener { action() }

    @JvmStatic
    fun findNavController(activity: FragmentActivity): NavController? = activity.getNavController()
}
