/*
 * Plays a list of downloaded or device videos in one ExoPlayer kept in the view model, so the
 * player and its playlist survive a recreated view. onViewCreated builds and fills the player only
 * when the view model has none, then reattaches it and wires the buttons, seek bar, position
 * updates and gestures to helper listeners that call back into the public fields and methods here.
 * onStop stops playback and records the position. onDestroyView cancels the timers and detaches
 * the player and its listener before dropping the binding.
 */
package com.example.downloader.ui.videoplayer

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import app.extensions.PrefsStore
import app.extensions.StatusPaths
import app.extensions.formatDuration
import app.extensions.scanMediaFiles
import app.extensions.showSnackBar
import app.player.args.DelayedTask
import app.player.args.DoubleTapSeekListener
import app.player.args.PlayerEventListener
import app.player.args.PlayerGestureListener
import app.player.args.PlayerTouchListener
import app.player.args.TutorialClickListener
import app.player.args.VideoPlayerFragmentArgs
import app.player.args.ZoomGestureListener
import app.seekbar.SeekBarListener
import app.ui.updates.ViewUpdateTask
import com.evdevio.location.mobile.call.locator.callerid.R
import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding
import com.example.downloader.models.FileDownloaded
import com.example.downloader.ui.activities.MainActivity
import com.example.downloader.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Timer

/**
 * The player every "play" leads to: plays the list handed over in StatusPaths.statusFiles from
 * the index in its arguments, with the gesture, zoom, lock, screenshot and info controls that the
 * listeners in app.player.args drive through the public members below.
 */
@AndroidEntryPoint
class VideoPlayerFragment : Hilt_VideoPlayerFragment() {
    /**
     * Set in onCreateView and cleared last in onDestroyView; methods that listeners or timers may
     * call late return early when it is null.
     */
    @JvmField var binding: VideoPlayerBinding? = null
    /**
     * While true, showControls shows only the unlock button and schedules no auto-hide.
     */
    @JvmField var isLocked = false
    @JvmField var controlsHidden = false
    @JvmField var decoderError = false
    @JvmField var needsPrepare = false
    /**
     * All three timers are cancelled in onDestroyView; only controlsTimer is scheduled in this
     * class.
     */
    @JvmField var overlayTimer: Timer? = null
    @JvmField var progressTimer: Timer? = null
    @JvmField var controlsTimer: Timer? = null
    @JvmField var zoomScale = 1.0f
    /**
     * 0.5 stays when the window sets no brightness of its own, which it reports as a negative
     * value; the value in use at start is copied to originalBrightness.
     */
    @JvmField var brightness = 0.5f
    @JvmField var originalBrightness = 0.5f
    @JvmField var volume = 0f
    @JvmField var originalVolume = 0f
    @JvmField var originalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    @JvmField var gestureDetector: GestureDetector? = null
    /** Set while the seek bar is dragged. */
    @JvmField var isSeeking = false

    /**
     * Lazy, so the provider is first asked in onViewCreated, when the fragment is attached; the
     * view model outlives configuration changes, which is why it holds the player.
     */
    val viewModel: VideoPlayerViewModel by lazy { ViewModelProvider(this)[VideoPlayerViewModel::class.java] }
    /**
     * One instance, so the removeListener in onDestroyView removes the same object that
     * addListener added.
     */
    private val playerListener = PlayerEventListener(this)

    fun getNavArgs(): VideoPlayerFragmentArgs = VideoPlayerFragmentArgs.fromBundle(arguments ?: Bundle())

    fun getAudioManager(): AudioManager? = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoPlayerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // A player already in the view model means only the view was recreated, for example after
        // a rotation; its playlist and position are kept and just reattached below.
        var player = viewModel.player
        if (player == null) {
            // The list is handed over by the screen that opened the player.
            @Suppress("UNCHECKED_CAST")
            viewModel.mediaFiles = ArrayList(StatusPaths.statusFiles as List<FileDownloaded>)
            viewModel.currentIndex = getNavArgs().currentIndex
            // Device videos carry their full path; downloads keep folder and title apart.
            viewModel.useFilePaths = getNavArgs().fromPlayer
            // Vault files are kept under their title without the extension.
            viewModel.encodeTitles = getNavArgs().isPrivate
            player = ExoPlayer.Builder(requireContext()).build()
            viewModel.player = player
            // Set before items are added, so playback starts once the player is ready, with no
            // separate play call.
            player.playWhenReady = true
            if (viewModel.mediaFiles.isNotEmpty()) viewModel.addAllVideosInMediaPlayer()
        }
        binding.videoView.player = player
        // Added on every view creation and removed in onDestroyView, so a recreated view never
        // leaves two listeners on the kept player.
        player.addListener(playerListener)
        updateControls()

        binding.imageViewBack.setOnClickListener { navigateBack() }
        binding.imageViewInfo.setOnClickListener(VideoPlayerClickListener(this, 0))
        binding.imageViewScreenshot.setOnClickListener(VideoPlayerClickListener(this, 1))
        binding.playButton.setOnClickListener(VideoPlayerClickListener(this, 2))
        binding.actionButton.setOnClickListener(VideoPlayerClickListener(this, 3))
        binding.imageViewNext.setOnClickListener(VideoPlayerClickListener(this, 4))
        binding.imageViewPrevious.setOnClickListener(VideoPlayerClickListener(this, 5))
        binding.imageViewLock.setOnClickListener(VideoPlayerClickListener(this, 6))
        binding.imageViewUnlock.setOnClickListener(VideoPlayerClickListener(this, 7))
        binding.imageViewRotate.setOnClickListener(VideoPlayerClickListener(this, 8))

        // The seek bar runs in percent of the duration (viewModel.duration).
        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.positionFlow.collect(ViewUpdateTask(this@VideoPlayerFragment, 11))
        }

        val context = requireContext()
        // PlayerTouchListener gets the fragment and the scale detector, so it can reach this
        // detector through the field.
        gestureDetector = GestureDetector(context, PlayerGestureListener(this)).apply {
            setOnDoubleTapListener(DoubleTapSeekListener(this@VideoPlayerFragment))
        }
        val scaleDetector = ScaleGestureDetector(context, ZoomGestureListener(this, 0))
        binding.videoView.setOnTouchListener(PlayerTouchListener(this, scaleDetector))

        // Example: a window brightness of -1 keeps 0.5; a brightness of 0.8 replaces it.
        activity?.window?.attributes?.screenBrightness?.let { if (it >= 0f) brightness = it }
        originalBrightness = brightness
        getAudioManager()?.let { volume = it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() }
        originalVolume = volume
        originalOrientation = if (viewModel.isPortrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        if (!PrefsStore.getInstance(context).getBoolean("video_tutorial_shown", false)) {
            showTutorial(R.layout.view_video_tutorial_1)
        }
        showControls(true)
    }

    override fun onResume() {
        super.onResume()
        // The screen that opened the player set the flag with its guarded click; the info and
        // screenshot buttons check it too.
        StatusPaths.screenOpened = false
    }

    override fun onStop() {
        super.onStop()
        // The player is stopped with the screen; a later play re-prepares it where it stopped.
        viewModel.player?.let {
            viewModel.positionFlow.value = it.currentPosition
            it.stop()
            needsPrepare = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        overlayTimer?.cancel()
        progressTimer?.cancel()
        controlsTimer?.cancel()
        // The player itself stays in the view model and is not released here, ready for the next
        // view.
        viewModel.player?.removeListener(playerListener)
        binding?.videoView?.player = null
        // Clears any orientation this screen requested and hands the choice back to the system.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        (activity as? MainActivity)?.restoreSystemBars()
        binding = null
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    /** Shows the controls; with autoHide they hide again after three seconds. */
    fun showControls(autoHide: Boolean) {
        val binding = binding ?: return
        // Cancelling first restarts the countdown instead of stacking timers: calls at 0 s and 2 s
        // hide the controls at 5 s, not 3 s.
        controlsTimer?.cancel()
        controlsHidden = false
        if (isLocked) {
            binding.imageViewUnlock.visibility = View.VISIBLE
        } else {
            binding.controlsLayout.visibility = View.VISIBLE
        }
        // While locked only the unlock button shows, and it stays so the screen can be unlocked.
        if (autoHide && !isLocked) {
            controlsTimer = Timer().also { it.schedule(DelayedTask(this, 1), 3000L) }
        }
    }

    fun setControlsVisible(autoHide: Boolean) = showControls(autoHide)

    fun hideControls() {
        val binding = binding ?: return
        controlsHidden = true
        binding.controlsLayout.visibility = View.GONE
        binding.imageViewUnlock.visibility = View.GONE
    }

    fun toggleLock() {
        isLocked = !isLocked
        // Hiding both views first clears whichever one the old state showed. Example: locking
        // hides the controls, then shows only the unlock button with no auto-hide; unlocking hides
        // that button and shows the controls for three seconds.
        hideControls()
        showControls(true)
    }

    /** Refreshes the title, the duration and the seek bar range for the current item. */
    fun updateControls() {
        val binding = binding ?: return
        viewModel.mediaFiles.getOrNull(viewModel.currentIndex)?.let { binding.textViewTitle.text = it.title }
        val player = viewModel.player ?: return
        val duration = player.duration
        // Duration is TIME_UNSET until the player knows it, so the old text stays until a later
        // call.
        if (duration != C.TIME_UNSET && duration > 0) {
            binding.textViewDuration.text = formatDuration(duration)
        }
        binding.imageViewNext.isEnabled = player.hasNextMediaItem()
        binding.imageViewPrevious.isEnabled = player.hasPreviousMediaItem()
    }

    fun showTutorial(layoutId: Int) {
        val binding = binding ?: return
        // Inflated without attaching, then added as the root's last child so it lies over the
        // player; its click listener gets the view and the preferences.
        val tutorialView = layoutInflater.inflate(layoutId, binding.root, false)
        binding.root.addView(tutorialView)
        tutorialView.setOnClickListener(
            TutorialClickListener(layoutId, this, tutorialView, PrefsStore.getInstance(binding.root.context))
        )
    }

    /** Saves the current frame as a PNG in the app's pictures folder. */
    fun takeScreenshot() {
        // The button's guarded click set the open-screen flag; nothing opens, so it is cleared again.
        Utils.runDelayed()
        val binding = binding ?: return
        // Only a TextureView can hand back a frame as a bitmap; any other surface, or no frame,
        // saves nothing. The frame is taken on the main thread before the write starts.
        val bitmap = (binding.videoView.videoSurfaceView as? TextureView)?.bitmap ?: return
        val context = binding.root.context.applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots")
                dir.mkdirs()
                File(dir, "Screenshot_${System.currentTimeMillis()}.png").also { file ->
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            context.scanMediaFiles(listOf(file.path))
            // The binding is read again because the view may be gone by the time the write
            // finishes.
            this@VideoPlayerFragment.binding?.let { showSnackBar(it.videoView, getString(R.string.screenshot_saved)) }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /** Shows the seek hint briefly after a double tap. */
        @JvmStatic
        fun flashLayout(fragment: VideoPlayerFragment, view: View) {
            view.visibility = View.VISIBLE
            // Each tap posts its own hide, so taps at 0 ms and 300 ms hide the view at 500 ms,
            // only 200 ms after the second tap.
            Handler(Looper.getMainLooper()).postDelayed({ view.visibility = View.INVISIBLE }, 500L)
        }
    }
}
