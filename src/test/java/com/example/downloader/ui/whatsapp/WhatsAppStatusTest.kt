/*
 * Covers the status saver from its folder grant through saving and deleting copies. Storage stands
 * in for the system's external-storage documents provider, so the app's tree-URI queries and reads
 * reach real files under the status folder. freshRun resets the storage paths, the FileProvider
 * cache, the viewer's static list and the folders that survive between tests. grant plays back the
 * folder picker's result, and saved reads the status DAO to see whether a copy was recorded.
 * idleUntil forces full layout passes, because the pagers and lists bind their pages and rows only
 * when measured and laid out.
 */
package com.example.downloader.ui.whatsapp

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bookmark.db.StatusDaoImpl
import app.di.SingletonCImpl
import app.extensions.StatusPaths
import app.extensions.formatDuration
import app.extensions.snackBar
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.StatusPermissionDialog
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.activities.UseThisFolderActivity
import com.example.downloader.ui.videoplayer.VideoPlayerTest
import com.example.downloader.ui.downloads.downloadedstatus.DownloadedStatusFragment
import com.example.downloader.ui.whatsapp.status.StatusFragment
import com.example.downloader.ui.whatsapp.status.model.Status
import com.example.downloader.ui.whatsapp.tutorial.WhatsAppTutorialFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusFragment
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** The status saver: the folder grant, the image and video pages, saving, the saved list, the viewer, the tutorial. */
@RunWith(RobolectricTestRunner::class)
class WhatsAppStatusTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = ((app as DownloaderApp).generatedComponent() as SingletonCImpl).statusDaoProvider.get() as StatusDaoImpl
    /**
     * The folder the app reads statuses from; the tests write their status files here.
     */
    private val statuses = File(StatusPaths.getWhatsAppStatusPath())

    /**
     * The device's shared storage as the system's documents provider serves it: ids "primary:<path>". Robolectric's
     * resolver calls the query form that DocumentsProvider refuses, so this answers the document URIs itself.
     */
    class Storage : ContentProvider() {
        // The id's "primary:" prefix is removed and the rest is a path under external storage, so
        // "primary:Android/media" maps to <storage>/Android/media.
        private fun file(id: String) = File(Environment.getExternalStorageDirectory(), id.removePrefix("primary:"))
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            val id = DocumentsContract.getDocumentId(uri)
            // A URI ending in "/children" lists the directory's entries as ids "<id>/<name>"; any
            // other URI returns one row for the document itself. A missing directory gives null,
            // which orEmpty turns into an empty cursor.
            val ids = if (uri.path!!.endsWith("/children")) file(id).list().orEmpty().map { "$id/$it" } else listOf(id)
            // With no projection, the cursor has only the id and name columns; values added for
            // columns outside the projection are dropped.
            return MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME)).apply {
                ids.forEach { newRow().add(Document.COLUMN_DOCUMENT_ID, it).add(Document.COLUMN_DISPLAY_NAME, file(it).name)
                    .add(Document.COLUMN_MIME_TYPE, if (file(it).isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream")
                    .add(Document.COLUMN_LAST_MODIFIED, file(it).lastModified()) }
            }
        }
        // Files are always opened read-only, whatever mode is asked for.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun onCreate() = true
        override fun getType(uri: Uri) = null
        // Writes are not served: insert returns null, and delete and update report zero rows.
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Runs before each test, after the instance is built.
     */
    @Before
    fun freshRun() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Reset before each test; StatusPaths.counter is shared state that would otherwise carry
        // over from the previous test.
        StatusPaths.counter = 0
        // The app resolved its storage paths once, in the first test of this JVM (StatusPaths): this test's storage and
        // the file provider's roots follow them.
        ShadowEnvironment.setExternalStorageDirectory(File(StatusPaths.getBasePath()).parentFile.parentFile.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The viewer's list is static, so it would otherwise keep the previous test's statuses.
        ViewStatusFragment.statusList = arrayListOf()
        // the storage outlives each test: no statuses or saved copies from the one before
        listOf(statuses, File(StatusPaths.getStatusDir())).forEach { it.deleteRecursively() }
        // Creating the provider under this authority registers it with the resolver, so the
        // grant's tree URI resolves to Storage.
        Robolectric.buildContentProvider(Storage::class.java).create("com.android.externalstorage.documents")
    }

    /**
     * Measures the whole window at exactly 1080 × 1920, lays it out and idles, so pagers and
     * recyclers bind their pages and rows.
     */
    private fun layout(activity: MainActivity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        MainScreen.idle()
    }

    /**
     * Has no sleep; each round is a full layout and idle, and it fails once 10 seconds of wall
     * time pass.
     */
    private fun idleUntil(activity: MainActivity, what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            layout(activity)
        }
    }

    private fun openWhatsApp(): MainActivity {
        val activity = MainScreen.start()
        MainScreen.navigate(activity, R.id.whatsAppFragment)
        layout(activity)
        return activity
    }

    /** The image (0) or video (1) page of the pager. */
    private fun page(activity: MainActivity, position: Int) = activity.supportFragmentManager.findFragmentByTag("f$position") as StatusFragment

    /**
     * Blocks on the IO dispatcher for the row whose path is the status dir, "/" and the name; null
     * means no saved copy was recorded.
     */
    private fun saved(name: String) = runBlocking(Dispatchers.IO) { dao.getStatusByPath(StatusPaths.getStatusDir() + "/" + name) }

    private fun view(fragment: androidx.fragment.app.Fragment, id: Int) = fragment.requireView().findViewById<View>(id)

    /** Allow: the folder picker opens with the guide over it (the activities started); the user picks Android/media. */
    private fun grant(activity: MainActivity): List<Intent> {
        (activity.supportFragmentManager.findFragmentByTag("StatusPermissionDialog") as StatusPermissionDialog).binding.buttonAllow.performClick()
        MainScreen.idle()
        // generateSequence stops at the first null, so this drains every activity started for a
        // result.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.toList()
        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/media")
        // single fails unless exactly one document-tree request was started; it is answered with
        // the tree for Android/media.
        shadowOf(activity).receiveResult(started.single { it.action == Intent.ACTION_OPEN_DOCUMENT_TREE }, Activity.RESULT_OK, Intent().setData(tree))
        // Exactly one persisted permission, for that tree, shows the app kept the grant.
        assertEquals(tree, app.contentResolver.persistedUriPermissions.single().uri)
        return started
    }

    private fun installWhatsApp() {
        val main = ComponentName("com.whatsapp", "com.whatsapp.Main")
        // Adding a launcher activity for com.whatsapp lets launch and repost intents resolve to
        // it.
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun withNoFolderGrantedTheGrantDialogShows() {
        val activity = openWhatsApp()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("StatusPermissionDialog") is StatusPermissionDialog)
    }

    @Test
    fun withoutMediaPermissionItIsAskedForThenTheGrantDialogShows() {
        // With media permission denied, the app asks for it before it shows the folder dialog.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = openWhatsApp()
        assertNull(activity.supportFragmentManager.findFragmentByTag("StatusPermissionDialog"))
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in asked.requestedPermissions)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The grant results are all zeros, which is PERMISSION_GRANTED, matching the permissions
        // just granted on the shadow.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        layout(activity)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("StatusPermissionDialog") is StatusPermissionDialog)
        // After the grant, the image page must not be left showing its refresh spinner.
        assertFalse(page(activity, 0).binding!!.swipeRefresh.isRefreshing)
    }

    @Test
    fun grantedFolderListsStatusesSavesTwoAndTheViewerDeletesASavedOne() {
        statuses.mkdirs()
        val names = listOf("a.jpg", "b.jpg", "c.mp4")
        // File i has 100 + i bytes, byte k being k × (i + 3) cut to a byte, so a.jpg has 100
        // bytes, b.jpg 101 and c.mp4 102, and no two files match.
        names.forEachIndexed { i, name -> File(statuses, name).writeBytes(ByteArray(100 + i) { (it * (i + 3)).toByte() }) }
        val activity = openWhatsApp()
        assertTrue(grant(activity).any { it.component?.className == UseThisFolderActivity::class.java.name })
        val images = page(activity, 0)
        idleUntil(activity, "two images") { images.adapter.itemCount == 2 }
        val pager = view(MainScreen.find<WhatsAppFragment>(activity), R.id.viewPager) as ViewPager2
        // Switching to the video page creates it; it then lists c.mp4, the only video.
        pager.currentItem = 1
        layout(activity)
        idleUntil(activity, "one video") { page(activity, 1).adapter.itemCount == 1 }
        pager.currentItem = 0
        layout(activity)

        // save one image from the list and the other from the viewer, which marks it saved in the list: each a byte-for-byte copy with its row
        MainScreen.item(images.binding!!.recyclerView, 0).findViewById<View>(R.id.imageViewDownload).performClick()
        // Tapping the second row opens the viewer, whose download button saves b.jpg.
        MainScreen.click(MainScreen.item(images.binding!!.recyclerView, 1))
        MainScreen.click(MainScreen.find<ViewStatusFragment>(activity).binding!!.buttonDownload)
        idleUntil(activity, "both saved") { saved("a.jpg") != null && saved("b.jpg") != null }
        for (name in listOf("a.jpg", "b.jpg")) assertArrayEquals(File(statuses, name).readBytes(), File(StatusPaths.getStatusDir(), name).readBytes())
        // Only the two images were saved, so the video has no row.
        assertNull(saved("c.mp4"))
        activity.onBackPressedDispatcher.onBackPressed()
        // On return the list rows show both images as saved.
        idleUntil(activity, "the list marks both saved") { images.adapter.currentList.all { (it as Status).isDownloaded } }

        // the saved statuses list them; the viewer opens on the first, pages to the second and deletes it
        activity.onBackPressedDispatcher.onBackPressed()
        // Navigates from the main screen to the saved-statuses list.
        MainScreen.navigate(activity, R.id.action_mainFragment_to_downloadedStatusFragment)
        val list = view(MainScreen.find<DownloadedStatusFragment>(activity), R.id.recyclerViewDownloadedStatus) as RecyclerView
        idleUntil(activity, "two saved") { list.adapter!!.itemCount == 2 }
        MainScreen.click(MainScreen.item(list, 0))
        val viewer = MainScreen.find<ViewStatusFragment>(activity)
        val title = viewer.binding!!.textViewTitle
        val first = title.text.toString()
        viewer.binding!!.viewPager.currentItem = 1
        layout(activity)
        val second = title.text.toString()
        // Compared as a set, because the saved list's order is not fixed here.
        assertEquals(setOf("a.jpg", "b.jpg"), setOf(first, second))
        // On a saved status, the viewer's download button deletes it, and a DeleteDialog asks for
        // confirmation.
        MainScreen.click(viewer.binding!!.buttonDownload)
        view(viewer.parentFragmentManager.findFragmentByTag("DeleteDialog")!!, R.id.textViewDone).performClick()
        // the file and its row go on the IO thread; the pager's list changes only on the main thread, with the adapter told
        val end = System.currentTimeMillis() + 10_000
        // This polls the DAO without running the main looper, so any main-thread work the deletion
        // posts stays queued.
        while (saved(second) != null) assertTrue("timed out waiting for the row deleted", System.currentTimeMillis() < end)
        Thread.sleep(300)
        // After the pause the pager still has 2 items, which shows its list changes only on the
        // main thread.
        assertEquals(2, viewer.binding!!.viewPager.adapter!!.itemCount)
        // The layout pass runs the queued main-thread work, which removes the page and updates the
        // adapter.
        layout(activity)
        assertEquals(1, viewer.binding!!.viewPager.adapter!!.itemCount)
        assertFalse(File(StatusPaths.getStatusDir(), second).exists())
        idleUntil(activity, "the viewer back on the other") { title.text == first }

        // back on the saved list, the other one's row menu deletes it once confirmed
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.idle()
        val savedList = MainScreen.find<DownloadedStatusFragment>(activity)
        val rows = view(savedList, R.id.recyclerViewDownloadedStatus) as RecyclerView
        idleUntil(activity, "one saved") { rows.adapter!!.itemCount == 1 }
        // The row's options button opens a popup menu; position 2 is the delete entry.
        MainScreen.click(MainScreen.item(rows, 0).findViewById(R.id.imageViewOptions))
        (shadowOf(activity.application).latestPopupWindow.contentView as android.widget.ListView).performItemClick(null, 2, 0)
        MainScreen.idle()
        MainScreen.click(view(savedList.parentFragmentManager.findFragmentByTag("DeleteDialog")!!, R.id.textViewDone))
        // The last deletion removes both the row and the adapter's item.
        idleUntil(activity, "the last deleted") { saved(first) == null && rows.adapter!!.itemCount == 0 }
        assertFalse(File(StatusPaths.getStatusDir(), first).exists())
    }

    @Test
    fun videoStatusPlaysInTheViewerSavesByteForByteSharesAndReposts() {
        // The status is the same playable 30-second MP4 that VideoPlayerTest builds.
        val video = File(statuses.apply { mkdirs() }, "v.mp4").apply { writeBytes(VideoPlayerTest.mp4()) }
        val activity = openWhatsApp()
        grant(activity)
        (view(MainScreen.find<WhatsAppFragment>(activity), R.id.viewPager) as ViewPager2).currentItem = 1
        layout(activity)
        val videos = page(activity, 1)
        idleUntil(activity, "the video") { videos.adapter.itemCount == 1 }
        // The URI the view model holds for the only video; the player, share and repost are
        // checked against it.
        val uri = Uri.parse(videos.viewModel.getStatuses().value.single().uri)
        MainScreen.click(MainScreen.item(videos.binding!!.recyclerView, 0))
        layout(activity)
        val viewer = MainScreen.find<ViewStatusFragment>(activity)
        // The viewer holds exactly one page fragment here, the video page.
        val page = viewer.childFragmentManager.fragments.single() as ViewStatusVideoFragment
        assertEquals(uri, page.player.currentMediaItem!!.localConfiguration!!.uri)
        assertSame(page.player, page.binding.videoView.player)
        assertTrue(page.player.playWhenReady)
        // the real 30 s video plays; the play button pauses and resumes it; the seek bar let go at 40% seeks to 12 s
        val player = page.player
        idleUntil(activity, "the video playing") { player.isPlaying }
        MainScreen.click(page.binding.imageViewPlay)
        // Pausing also clears playWhenReady, so playback does not resume by itself.
        assertFalse(player.isPlaying || player.playWhenReady)
        MainScreen.click(page.binding.imageViewPlay)
        idleUntil(activity, "the video playing again") { player.isPlaying }
        // As in the player, the seek happens on release: 40% of 30 000 ms is 12 000.
        page.binding.seekBar.progress = 40
        shadowOf(page.binding.seekBar).onSeekBarChangeListener.onStopTrackingTouch(page.binding.seekBar)
        assertEquals(12_000L, player.currentPosition)
        assertEquals("40% " + formatDuration(12_000L), "${page.binding.seekBar.progress}% ${page.binding.textViewCurrentTime.text}")

        MainScreen.click(viewer.binding!!.buttonDownload)
        idleUntil(activity, "the video saved") { saved("v.mp4") != null }
        // The copy is checked byte for byte against the original status.
        assertArrayEquals(video.readBytes(), File(StatusPaths.getStatusDir(), "v.mp4").readBytes())

        // share offers the one file in a chooser; repost sends it to WhatsApp
        MainScreen.click(viewer.binding!!.buttonShare)
        // The chooser's EXTRA_INTENT is the ACTION_SEND whose stream is the status URI.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to uri, share.action to share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // Installed only now, so repost has an app to send the status to.
        installWhatsApp()
        MainScreen.click(viewer.binding!!.buttonRepost)
        val repost = shadowOf(activity).nextStartedActivity
        // Repost targets the com.whatsapp package with the same stream URI.
        assertEquals("com.whatsapp" to uri, repost.`package` to repost.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun openWhatsAppSaysItIsNotInstalledElseLaunchesIt() {
        val activity = openWhatsApp()
        val button = view(MainScreen.find<WhatsAppFragment>(activity), R.id.imageViewWhatsApp)
        // Cleared first, so the assert reads the snackbar this click shows.
        snackBar = null
        MainScreen.click(button)
        // Snackbar's text view id comes from the Material library.
        val message = snackBar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.whatsapp_not_installed), message.text.toString())
        installWhatsApp()
        MainScreen.click(button)
        assertEquals("com.whatsapp", shadowOf(activity).nextStartedActivity.component?.packageName)
    }

    @Test
    fun tutorialPagesThroughAndReturns() {
        val activity = openWhatsApp()
        MainScreen.click(view(MainScreen.find<WhatsAppFragment>(activity), R.id.imageViewHelp))
        val tutorial = MainScreen.find<WhatsAppTutorialFragment>(activity)
        val pager = view(tutorial, R.id.viewPager) as ViewPager2
        val next = view(tutorial, R.id.buttonNext) as TextView
        // Two Next clicks reach page index 2, where the button reads "finish".
        repeat(2) { next.performClick(); layout(activity) }
        assertEquals(2, pager.currentItem)
        assertEquals(activity.getString(R.string.finish), next.text.toString())
        MainScreen.click(next)
        // The test relies on find locating the status screen again after Finish.
        MainScreen.find<WhatsAppFragment>(activity)
    }
}
