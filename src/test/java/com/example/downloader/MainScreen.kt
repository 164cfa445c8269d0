package com.example.downloader

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.extensions.PrefsStore
import com.example.downloader.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity past the first run's language screen, as its setting says, and finds its fragments. */
object MainScreen {
    fun start(): MainActivity {
        PrefsStore.instance = null
        PrefsStore.getPrefs(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false)
        com.example.downloader.utils.Utils.lastClickTime = 0
        app.extensions.StatusPaths.screenOpened = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() {
        // Room and the repository work on background threads; the clock moves past the click throttle.
        repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150)); Thread.sleep(100) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T> db(block: suspend () -> T): T = kotlinx.coroutines.runBlocking { block() }.also { idle() }

    /** Types into the browser's address bar and presses the keyboard's search key. */
    fun type(home: com.example.downloader.ui.home.HomeFragment, text: String) {
        val edit = home.getBinding()!!.editTextSearchWeb
        edit.setText(text)
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    fun navigate(activity: MainActivity, id: Int) {
        androidx.navigation.Navigation.findNavController(activity, com.evdevio.location.mobile.call.locator.callerid.R.id.app_nav_host_fragment).navigate(id)
        idle()
    }

    fun click(view: android.view.View) { view.performClick(); idle() }

    fun item(list: androidx.recyclerview.widget.RecyclerView, position: Int): android.view.View {
        val exactly = android.view.View.MeasureSpec.EXACTLY
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? {
        for (f in manager.fragments) {
            if (type.isInstance(f) && f.isAdded && !f.isHidden) return type.cast(f)
            if (f.isAdded) find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    inline fun <reified T : Fragment> find(activity: MainActivity): T =
        find(activity.supportFragmentManager, T::class.java) ?: error("no visible " + T::class.java.simpleName)
}
