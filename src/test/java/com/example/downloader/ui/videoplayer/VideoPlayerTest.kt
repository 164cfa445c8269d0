/*
 * Plays real bytes through the app's video player and checks its controls and gestures. mp4 builds
 * a minimal MP4 in memory and file writes it under external storage; the tests open it either from
 * a downloads row or from the device video list, whose media rows come from
 * AllVideosFragmentTest.MediaRows. Touches are built as MotionEvents and sent to the player's
 * view, and results are read from the media3 Player held by the fragment's view model, the window
 * attributes and AudioManager. Because the player loads media on its own threads, idleUntil polls
 * while advancing the main looper.
 */
package com.example.downloader.ui.videoplayer

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.provider.MediaStore
import android.view.TextureView
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.db.FileDownloadedDaoImpl
import app.di.SingletonCImpl
import app.extensions.formatFileSize
import com.evdevio.location.mobile.call.locator.callerid.R
import com.example.downloader.DownloaderApp
import com.example.downloader.MainScreen
import com.example.downloader.dialogs.VideoInfoBottomSheet
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.ui.player.allvideos.AllVideosFragmentTest
import com.example.downloader.ui.player.playlist.PlayListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executors

/** Job 8: a downloaded video played, paused, sought by the seek bar and double taps; its info sheet. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()
    private lateinit var activity: MainActivity

    /**
     * Runs for each test instance, so the cache is cleared and permissions are granted before
     * every test.
     */
    init {
        // FileProvider keeps the roots of the first test's storage in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * mp4 sits in the companion and is internal so that WhatsAppStatusTest can reuse the same file
     * bytes.
     */
    companion object {
        /**
         * Builds one ISO base media box: a big-endian 4-byte size that counts the 8-byte header,
         * the 4-character type, then the children joined in order. For example, box("mdat",
         * ints(0)) is 12 bytes with size 12.
         */
        private fun box(type: String, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { a, b -> a + b }
            return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
        }

        /**
         * Writes each value as 4 big-endian bytes, ByteBuffer's default order, so ints(0, 1) gives
         * 8 bytes.
         */
        private fun ints(vararg v: Int): ByteArray = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()

        /** A 30-second MP4: one 16x16 H.263 video track of one sample. */
        internal fun mp4(): ByteArray {
            val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
            // The boxes nest as moov, trak, mdia, minf, stbl, with the sample description and
            // tables inside stbl.
            val stbl = box("stbl", box("stsd", ints(0, 1), box("H263", ints(0, 1, 0, 0, 0, 0, 0x00100010), ByteArray(50))),
                box("stts", ints(0, 1, 1, 30000)), box("stsc", ints(0, 1, 1, 1, 1)), box("stsz", ints(0, 0, 1, 4)), box("stco", ints(0, 1, 32)))
            val mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, 30000, 0x55c40000)),
                box("hdlr", ints(0, 0), "vide".toByteArray(), ints(0, 0, 0), ByteArray(1)), box("minf", stbl))
            val trak = box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 30000, 0, 0, 0, 0), matrix, ints(16 shl 16, 16 shl 16)), mdia)
            val moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, 30000, 0x10000, 0x01000000, 0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2)), trak)
            // The file is ftyp, then mdat, then moov, joined in that order.
            return box("ftyp", "isom".toByteArray(), ints(0), "isommp42".toByteArray()) + box("mdat", ints(0)) + moov
        }
    }

    /**
     * Creates the parent folders and overwrites any earlier file with fresh MP4 bytes.
     */
    private fun file(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(mp4()) }

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * The player lives in the fragment's view model, and !! fails the test if it has not been
     * created yet.
     */
    private fun player() = (screen() as VideoPlayerFragment).viewModel.player!!

    /**
     * Waits up to 10 seconds of wall time. Each round runs 50 ms of main-looper time and sleeps 10
     * ms so player threads can progress; the failed assert names what was awaited.
     */
    private fun idleUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Two taps 150 ms apart on the player, at x on a 320-pixel-wide screen. */
    private fun doubleTap(x: Float) {
        val t = SystemClock.uptimeMillis()
        // ACTION_DOWN is 0 and ACTION_UP is 1, so each tap's up comes 50 ms after its down, and
        // the second tap starts 150 ms after the first; y stays at 100.
        for (down in listOf(t, t + 150)) for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            (screen() as VideoPlayerFragment).binding!!.videoView.dispatchTouchEvent(MotionEvent.obtain(down, down + action * 50, action, x, 100f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadedVideoPlaysPausesSeeksAndShowsInfo() {
        val clip = file("Download/clip.mp4")
        // This DAO is the app's own, so the downloads screen lists the row inserted next.
        val dao = ((app as DownloaderApp).generatedComponent() as SingletonCImpl).fileDownloadedDaoProvider.get() as FileDownloadedDaoImpl
        // The row's size is 2048 instead of the file's length; the info sheet later shows this
        // recorded size.
        Executors.newSingleThreadExecutor().submit { dao.insertFileDownloaded(FileDownloaded(title = "clip.mp4", mimeType = "video/mp4",
            size = 2048, filePath = clip.parent + "/", sourceType = "OTHER", createdAt = 1)) }.get()
        activity = MainScreen.start()
        androidx.navigation.Navigation.findNavController(activity, R.id.app_nav_host_fragment).navigate(R.id.action_mainFragment_to_downloadedFragment, bundleOf("selectedCategory" to "OTHER"))
        MainScreen.idle()
        MainScreen.click(MainScreen.item(screen().requireView().findViewById<RecyclerView>(R.id.recyclerViewDownloaded), 0))
        val player = player()
        // Playback preparation finishes off the main thread, so the test polls instead of idling
        // once.
        idleUntil("the player ready and playing") { player.playbackState == Player.STATE_READY && player.isPlaying }
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/Download/clip.mp4"))
        // The duration comes from the generated file's headers.
        assertEquals(30_000L, player.duration)

        // Paused; the seek bar let go at 50% of the duration; double taps on the right half, then the left one.
        val binding = (screen() as VideoPlayerFragment).binding!!
        MainScreen.click(binding.playButton)
        assertFalse(player.isPlaying)
        // Setting the progress alone does not seek; calling the listener's stop-tracking method,
        // as releasing the thumb would, seeks to 50% of 30 000 ms, which is 15 000.
        binding.seekBar.progress = 50
        shadowOf(binding.seekBar).onSeekBarChangeListener.onStopTrackingTouch(binding.seekBar)
        assertEquals(15_000L, player.currentPosition)
        // x = 300 is in the right half of a 320-pixel width, so the position moves forward 10 s,
        // from 15 000 to 25 000.
        doubleTap(300f)
        assertEquals(25_000L, player.currentPosition)
        // x = 10 is in the left half, so the position moves back 10 s, from 25 000 to 15 000.
        doubleTap(10f)
        assertEquals(15_000L, player.currentPosition)

        MainScreen.click(binding.imageViewInfo)
        val sheet = screen().parentFragmentManager.findFragmentByTag("VideoInfoBottomSheet") as VideoInfoBottomSheet
        fun text(id: Int) = sheet.requireView().findViewById<TextView>(id).text.toString()
        // The sheet shows the row's title, its recorded size formatted by formatFileSize, and the
        // file's full path.
        assertEquals(listOf("clip.mp4", formatFileSize(2048), clip.path), listOf(text(R.id.textViewName), text(R.id.textViewSize), text(R.id.textViewPath)))
    }

    /** A one-finger vertical drag on the player from y = 200 at x. */
    private fun drag(x: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        // Three events share one down time: DOWN at y 200, MOVE at 200 + dy, UP at 200 + dy, at 0,
        // 20 and 40 ms.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy).forEachIndexed { i, (action, y) ->
            (screen() as VideoPlayerFragment).binding!!.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, 200 + y, 0)) }
    }

    /** Two device videos in the media store (Movies/beach.mp4, DCIM/cat.mp4); AllVideosFragment's list page taps one. */
    private fun openFromDeviceList(position: Int) {
        // Registers MediaRows as the MediaStore provider, so the video list's queries return the
        // two device rows.
        Robolectric.setupContentProvider(AllVideosFragmentTest.MediaRows::class.java, MediaStore.AUTHORITY)
        // The files must exist on disk for the player to open the rows' paths.
        file("Movies/beach.mp4"); file("DCIM/cat.mp4")
        activity = MainScreen.start()
        androidx.navigation.Navigation.findNavController(activity, R.id.app_nav_host_fragment).navigate(R.id.allVideosFragment)
        MainScreen.idle()
        // The list page is a child fragment of the all-videos screen, found by type.
        val list = screen().childFragmentManager.fragments.first { it is PlayListFragment }
        MainScreen.click(MainScreen.item(list.requireView().findViewById(R.id.allVideosRecycler), position))
    }

    /** Job 9's video list plays the tapped device video; job 8's lock, brightness and volume drags, and screenshots. */
    @Test
    fun deviceVideoFromListPlaysWithGesturesAndScreenshots() {
        // Position 1 of the list is DCIM/cat.mp4, as the next assert checks.
        openFromDeviceList(1)
        val player = player()
        idleUntil("the tapped video playing") { player.isPlaying }
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/DCIM/cat.mp4"))

        // Locked, a drag is ignored; unlocked, a drag up on the left over a fifth of the range (half the
        // screen's height) adds 0.2 to the brightness (0.5 unset), one on the right adds a fifth of the 15 volume steps.
        val binding = (screen() as VideoPlayerFragment).binding!!
        // A tenth of the screen height is a fifth of half the height, so each drag below covers a
        // fifth of a gesture's range.
        val fifth = Resources.getSystem().displayMetrics.heightPixels / 10f
        val audio = app.getSystemService(AudioManager::class.java)
        // The current music volume is the baseline for the volume drag.
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        MainScreen.click(binding.imageViewLock)
        drag(10f, -fifth)
        // While locked, the drag leaves the brightness at -1, the window's "no override" value.
        assertEquals(-1f, activity.window.attributes.screenBrightness)
        MainScreen.click(binding.imageViewUnlock)
        // x = 10 lands in the left half, which controls brightness; x = 300 lands in the right
        // half, which controls volume.
        drag(10f, -fifth)
        drag(300f, -fifth)
        // Starting from 0.5 when unset, a fifth of the range adds 0.2, giving 0.7.
        assertEquals(0.7f, activity.window.attributes.screenBrightness, 0.01f)
        // A fifth of 15 volume steps is 3.
        assertEquals(volume + 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // Robolectric draws no frame: the view gets a surface. After the info sheet closes, each screenshot
        // saves the frame as a PNG.
        (binding.videoView.videoSurfaceView as TextureView).setSurfaceTexture(SurfaceTexture(0))
        MainScreen.click(binding.imageViewInfo)
        (screen().parentFragmentManager.findFragmentByTag("VideoInfoBottomSheet") as VideoInfoBottomSheet).dismissNow()
        val shots = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots")
        MainScreen.click(binding.imageViewScreenshot)
        // list() is null until the Screenshots folder exists, which the safe call allows for.
        idleUntil("a screenshot") { shots.list()?.size == 1 }
        MainScreen.click(binding.imageViewScreenshot)
        idleUntil("a second screenshot") { shots.list()!!.size == 2 }
        // Each click adds its own file, so two clicks give two PNGs.
        assertTrue(shots.list()!!.all { it.endsWith(".png") })
    }
    /** Job 8's next and previous move through the list the player was opened from; rotate; a pinch zooms, clamped at 6. */
    @Test
    fun nextPreviousRotateAndZoom() {
        openFromDeviceList(0)
        val player = player()
        val binding = (screen() as VideoPlayerFragment).binding!!
        // Waits until the player and the title both show the expected video; the title is the name
        // after the folder, for example "beach.mp4".
        fun playing(name: String) = idleUntil(name) { player.isPlaying && player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith(name)
            && binding.textViewTitle.text.toString() == name.substringAfter('/') }
        playing("Movies/beach.mp4")
        // Position 0 is the first entry, so there is no previous video to go to.
        assertFalse(binding.imageViewPrevious.isEnabled)
        // Next and previous step through the list the player was opened from: beach, then cat,
        // then beach again.
        MainScreen.click(binding.imageViewNext)
        playing("DCIM/cat.mp4")
        MainScreen.click(binding.imageViewPrevious)
        playing("Movies/beach.mp4")

        MainScreen.click(binding.imageViewRotate)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)

        // Two fingers 400 px apart, then 4000: a factor of 10 clamped to 6.
        val t = SystemClock.uptimeMillis()
        // Pointer i sits at x = 160 + (i - 0.5) × span, which is 160 ± span / 2, so the two
        // fingers are exactly span apart at y 200.
        fun touch(action: Int, n: Int, span: Float) = binding.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n,
            Array(n) { MotionEvent.PointerProperties().apply { id = it } }, Array(n) { i -> MotionEvent.PointerCoords().apply { x = 160 + (i - 0.5f) * span; y = 200f } },
            0, 0, 1f, 1f, 0, 0, 0, 0))
        touch(MotionEvent.ACTION_DOWN, 1, 400f)
        // The second finger's index, 1, is packed into the action with ACTION_POINTER_INDEX_SHIFT.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 400f)
        touch(MotionEvent.ACTION_MOVE, 2, 800f)
        // The span grows from 400 to 800 and then to 8000, which asks for a far larger factor than
        // 6; the zoom stops at 6.
        touch(MotionEvent.ACTION_MOVE, 2, 8000f)
        assertEquals(6f, (screen() as VideoPlayerFragment).zoomScale)
        // The zoom label shows the scale as a percentage: 6 becomes "600%".
        assertEquals("600%", binding.textViewZoom.text.toString())
    }
}
