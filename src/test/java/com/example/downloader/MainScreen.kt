/*
 * Test helpers that drive MainActivity under Robolectric. start resets static state and builds the
 * activity, and every interaction helper ends in idle, so background work and posted UI updates
 * finish before the test looks. find walks the fragment tree for the visible fragment of a type,
 * and item lays a RecyclerView out so its holders exist.
 */
package com.example.downloader

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.extensions.PrefsStore
import com.example.downloader.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity (with the intent given, as a notification starts it) past the first run's language screen, as its setting says, and finds its fragments. */
object MainScreen {
    @JvmOverloads fun start(intent: android.content.Intent? = null): MainActivity {
        // Reset runs first, so the preference is written through a fresh PrefsStore before the
        // activity reads it.
        reset()
        PrefsStore.getPrefs(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /** Static state of the program outlives one Robolectric application: each test starts from a fresh run. */
    fun reset() {
        PrefsStore.instance = null
        com.example.downloader.utils.Utils.lastClickTime = 0
        app.extensions.StatusPaths.screenOpened = false
    }

    fun idle() {
        // Room and the repository work on background threads; the clock moves past the click throttle.
        repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150)); Thread.sleep(100) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * runBlocking waits for the suspend block, then idle lets results posted to the main thread
     * arrive.
     */
    fun <T> db(block: suspend () -> T): T = kotlinx.coroutines.runBlocking { block() }.also { idle() }

    /** Types into the browser's address bar and presses the keyboard's go key (its imeOptions). */
    fun type(home: com.example.downloader.ui.home.HomeFragment, text: String) {
        val edit = home.getBinding()!!.editTextSearchWeb
        edit.setText(text)
        // onEditorAction calls the field's editor listener with GO, as pressing the key would.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO)
        idle()
    }

    fun navigate(activity: MainActivity, id: Int) {
        androidx.navigation.Navigation.findNavController(activity, com.evdevio.location.mobile.call.locator.callerid.R.id.app_nav_host_fragment).navigate(id)
        idle()
    }

    fun click(view: android.view.View) { view.performClick(); idle() }

    fun item(list: androidx.recyclerview.widget.RecyclerView, position: Int): android.view.View {
        val exactly = android.view.View.MeasureSpec.EXACTLY
        // Exact 1080 by 1920 specs and a layout give every visible position a holder; the !!
        // throws for a position outside the laid-out items.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? {
        for (f in manager.fragments) {
            // The search is depth first: a fragment that is added and not hidden wins, or else its
            // children are searched. The children of fragments that are not added are skipped.
            if (type.isInstance(f) && f.isAdded && !f.isHidden) return type.cast(f)
            if (f.isAdded) find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /** Opens the browser's pop-up menu with its button and taps the item of that title. */
    fun menu(home: com.example.downloader.ui.home.HomeFragment, title: Int) {
        click(home.getBinding()!!.imageViewMoreOptions)
        val list = com.example.downloader.ui.homemain.HomeMainFragment.popupWindow!!.contentView
            .findViewById<androidx.recyclerview.widget.RecyclerView>(com.evdevio.location.mobile.call.locator.callerid.R.id.recyclerView)
        // The position is that of the first item whose title equals the given string id. The list
        // comes from HomeMainFragment's static popupWindow, so the popup must be open, which the
        // click above does.
        click(item(list, (list.adapter as app.ui.adapters.MenuAdapter).items.indexOfFirst { (it as com.example.downloader.adapters.Menu).title == title }))
    }

    /** The texts shown in a view tree, in order (the stand-in ads' dialogs). */
    fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first button in a view tree (a stand-in ad's Close). */
    fun findClose(view: android.view.View): android.widget.Button? = when (view) {
        is android.widget.Button -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findClose(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Fails with the fragment's simple name when no visible instance is found.
     */
    inline fun <reified T : Fragment> find(activity: MainActivity): T =
        find(activity.supportFragmentManager, T::class.java) ?: error("no visible " + T::class.java.simpleName)
}
