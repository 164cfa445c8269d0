/*
 * Drives the vault end to end through the real activity under Robolectric. start writes each video
 * to the external Download folder, inserts its row through the DAO taken from the app's generated
 * component, and then starts the app. Every helper reads the current destination from the nav
 * host, so each call sees whatever screen the last click or navigation left. type presses the PIN
 * screen's digit keys and then idles, which moves the PIN flow forward. A video hidden in the
 * vault loses its extension on disk, so the tests check both the listed titles and the files.
 */
package com.example.downloader.ui.vault

import android.Manifest
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.db.FileDownloadedDaoImpl
import app.di.SingletonCImpl
import app.extensions.PrefsStore
import app.extensions.StatusPaths
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.MainScreen
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment
import com.example.downloader.ui.mainfragment.MainFragment
import com.example.downloader.ui.vault.pin.PinFragment
import com.example.downloader.ui.vault.privatevideos.PrivateVideosFragment
import com.example.downloader.ui.videoplayer.VideoPlayerFragment
import downloaded.DownloadedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.util.concurrent.Executors

/** Job 10, the vault's videos: moved in from the downloads or its add screen, played, deleted, unlocked; the PIN modified. */
@RunWith(RobolectricTestRunner::class)
class VaultTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The DAO comes from the app's own component, so rows inserted here are the ones the screens
     * later read.
     */
    private val dao = ((app as DownloaderApp).generatedComponent() as SingletonCImpl).fileDownloadedDaoProvider.get() as FileDownloadedDaoImpl
    /**
     * Rows store folder.path plus "/" as their path, so the files written here are the ones the
     * app finds; mkdirs lets the writes in start succeed on fresh storage.
     */
    private val folder = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
    private lateinit var activity: MainActivity

    /**
     * JUnit builds a new instance for each test, so the cache is cleared and the media permissions
     * are granted again before each test starts the app.
     */
    init {
        // FileProvider keeps the roots of the first test's storage in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Downloaded videos, newest last, then the app started without a preloaded interstitial (InterstitialAdTest has it). */
    private fun start(vararg titles: String) {
        // The index sets createdAt to i + 1, so later titles are newer: start("song.mp4",
        // "tune.mp4") gives 1 and 2, and the vault lists tune.mp4 first.
        titles.forEachIndexed { i, title ->
            File(folder, title).writeBytes(ByteArray(300) { 1 })
            // The insert runs on another thread and get() blocks until it finishes, so every row
            // exists before the activity queries it.
            Executors.newSingleThreadExecutor().submit { dao.insertFileDownloaded(FileDownloaded(title = title, mimeType = "video/mp4",
                size = 300, filePath = folder.path + "/", sourceType = "OTHER", createdAt = i + 1L)) }.get()
        }
        activity = MainScreen.start()
        // This clears any preloaded interstitial so no ad covers the screens the test drives.
        StatusPaths.interAdPreview = null
    }

    private fun nav() = Navigation.findNavController(activity, R.id.app_nav_host_fragment)

    /**
     * The primary navigation fragment of the host's child manager is the screen being shown; !!
     * fails the test when there is none.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * The downloads screen uses its own recycler id, while the vault and its add screen share
     * R.id.recyclerView.
     */
    private fun list(): RecyclerView = screen().requireView().findViewById(
        if (screen() is DownloadedFragment) R.id.recyclerViewDownloaded else R.id.recyclerView)

    /**
     * This reads the list the adapter's differ last committed, not the bound views, so titles
     * match what the screen submitted even for rows that were never laid out.
     */
    private fun titles() = (list().adapter as DownloadedAdapter).differ.currentList.map { it.title }

    /**
     * Only valid on the PIN screen, because the cast fails anywhere else.
     */
    private fun type(pin: String) {
        val b = (screen() as PinFragment).binding!!
        val keys = listOf(b.textView0, b.textView1, b.textView2, b.textView3, b.textView4, b.textView5, b.textView6, b.textView7, b.textView8, b.textView9)
        // Each digit minus '0' indexes the keys, so '7' becomes 7 and presses textView7;
        // characters that are not digits fall outside 0 to 9 and throw.
        pin.forEach { keys[it - '0'].performClick() }
        // The fragment reacts once the last digit is pressed, so idling after the full PIN lets
        // that navigation or prompt change settle.
        MainScreen.idle()
    }

    /**
     * Throws on an empty list, so callers use it only while a row is shown.
     */
    private fun first() = (list().adapter as DownloadedAdapter).differ.currentList[0]

    private fun text(id: Int) = screen().requireView().findViewById<android.widget.TextView>(id).text.toString()

    private fun click(id: Int) = MainScreen.click(screen().requireView().findViewById(id))

    /** Confirms the sheet shown under tag. */
    private fun confirm(tag: String, id: Int) = MainScreen.click(screen().parentFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(id))

    /** Picks an entry of the vault item's menu: 0 unlock, 1 delete. */
    private fun vaultMenu(entry: Int) {
        (screen() as PrivateVideosFragment).onItemMenuClick(first(), list())
        (shadowOf(app).latestPopupWindow.contentView as android.widget.ListView).performItemClick(null, entry, 0)
        // The chosen menu entry starts work that only finishes once the main looper runs.
        MainScreen.idle()
    }

    @Test
    fun downloadMovedInSetsPinThenPlaysAndUnlocks() {
        start("clip.mp4")
        // The category "OTHER" matches the sourceType that start gives each row, so the download
        // is listed.
        nav().navigate(R.id.action_mainFragment_to_downloadedFragment, bundleOf("selectedCategory" to "OTHER"))
        MainScreen.idle()
        assertEquals(listOf("clip.mp4"), titles())

        // No PIN yet: moving asks for one first (set twice, with a security answer), then moves the video.
        (screen() as DownloadedFragment).onItemMenuClick(first(), list())
        // The item menu is a PopupMenu; its click listener is called directly with the
        // moveToPrivate item, as a tap on that entry would do.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.moveToPrivate))
        MainScreen.idle()
        // With no PIN stored, the first four digits set it and the second four confirm it.
        type("1234"); type("1234")
        (screen() as PinFragment).binding!!.editTextAnswer.setText("rex")
        // Done saves the answer and then performs the pending move, which empties the downloads
        // list.
        MainScreen.click((screen() as PinFragment).binding!!.buttonDone)
        assertEquals(emptyList<String>(), titles())
        assertTrue(File(folder, "clip").exists() && !File(folder, "clip.mp4").exists())

        // The vault behind the PIN lists it; played, the player gets the hidden file.
        MainScreen.navigate(activity, R.id.pinFragment)
        type("1234")
        assertEquals(listOf("clip.mp4"), titles())
        MainScreen.click(MainScreen.item(list(), 0))
        val uri = (screen() as VideoPlayerFragment).viewModel.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        // The player is given the extensionless file, which is the hidden copy.
        assertTrue(uri, uri.endsWith("/Download/clip"))
        // Back from the player returns to the vault: the PIN screen's back handling went with it.
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.idle()
        assertTrue(screen().toString(), screen() is PrivateVideosFragment)

        // Unlocked, it returns to the downloads under its own name.
        vaultMenu(0)
        assertEquals(emptyList<String>(), titles())
        assertTrue(File(folder, "clip.mp4").exists())
        // Popping back to the downloads screen with inclusive false keeps it, and it lists the
        // unlocked video again.
        nav().popBackStack(R.id.downloadedFragment, false)
        MainScreen.idle()
        assertEquals(listOf("clip.mp4"), titles())
    }

    @Test
    fun addScreenLocksVideosThenVaultDeletesAndUnlocksAndPinIsModified() {
        start("song.mp4", "tune.mp4")
        // The PIN is stored directly under "db_pin", so the PIN screen asks for it instead of
        // setting a new one.
        PrefsStore.getInstance(app).putString("db_pin", "1234")
        MainScreen.navigate(activity, R.id.pinFragment)
        type("1234")
        // The add button opens the screen that lists downloads that are not yet in the vault.
        click(R.id.fabAdd)
        // On the add screen a tap selects; the header counts the selection.
        MainScreen.click(MainScreen.item(list(), 0))
        MainScreen.click(MainScreen.item(list(), 1))
        assertEquals("2 selected", text(R.id.textViewSelected))
        // Lock asks for confirmation in a sheet tagged "LockBottomSheet"; Done moves both selected
        // videos in.
        click(R.id.imageViewLock)
        confirm("LockBottomSheet", R.id.buttonDone)
        // Newest first: tune.mp4 has createdAt 2 and song.mp4 has 1.
        assertEquals(listOf("tune.mp4", "song.mp4"), titles())

        // Deleted from its menu, a video's hidden file goes; unlocked from the selection bar, one returns.
        vaultMenu(1)
        confirm("DeleteDialog", R.id.textViewDone)
        assertEquals(listOf("song.mp4"), titles())
        // Deleting removes the hidden file, and no extension form is left behind either.
        assertTrue(!File(folder, "tune").exists() && !File(folder, "tune.mp4").exists() && File(folder, "song").exists())
        // A long press shows the selection bar with its count, and no spinner covers it.
        MainScreen.item(list(), 0).performLongClick()
        MainScreen.idle()
        assertEquals("1 selected", text(R.id.textViewTitle))
        assertEquals(null, screen().childFragmentManager.findFragmentByTag("LoadingDialog"))
        click(R.id.imageViewUnlock)
        confirm("LockBottomSheet", R.id.buttonDone)
        assertEquals(emptyList<String>(), titles())
        assertTrue(File(folder, "song.mp4").exists())
        // Once the last video is unlocked, the selection clears, the title returns to the vault's
        // label and the empty layout shows.
        assertEquals(activity.getString(R.string.private_videos), text(R.id.textViewTitle))
        assertTrue(screen().requireView().findViewById<android.view.View>(R.id.layoutEmpty).isShown)

        // Modify PIN, the only entry of an empty vault's menu: the current PIN, then the new one twice.
        click(R.id.imageViewMore)
        // The menu is a popup whose content holds a RecyclerView; position 0 is the only entry
        // when the vault is empty.
        MainScreen.click(MainScreen.item(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.recyclerView), 0))
        assertEquals(activity.getString(R.string.enter_current_pin), (screen() as PinFragment).binding!!.textViewEnterNewPin.text.toString())
        // Three entries in order: the current PIN, the new PIN, then the new PIN again as
        // confirmation.
        type("1234"); type("5678"); type("5678")
        assertEquals("5678", PrefsStore.getInstance(app).getString("db_pin"))

        // Back from the vault leaves it for the main screen: the PIN screen is not kept under it.
        assertTrue(screen() is PrivateVideosFragment)
        // Back from the vault skips the PIN screen and lands on the main screen.
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.idle()
        assertTrue(screen().toString(), screen() is MainFragment)
    }
}
