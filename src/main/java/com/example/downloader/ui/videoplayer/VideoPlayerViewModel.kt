/*
 * Holds an ExoPlayer and a list of downloaded files, and turns those files into a playlist that
 * starts from the selected file. addAllVideosInMediaPlayer builds the media items on the IO
 * dispatcher, optionally narrowing the list to mp4 files. setMediaItemsAndPlay then hands the
 * items to the player on the main thread, starting at currentIndex and the last published
 * position. While the player is playing, playerRunnable publishes the position every second
 * through positionFlow. The player must be assigned before loading, or nothing is loaded;
 * onCleared stops the ticks and releases it.
 */
package com.example.downloader.ui.videoplayer

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.example.downloader.models.FileDownloaded
import app.extensions.getFileUri
import app.extensions.substringBeforeDot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPlayerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Index of the selected file in mediaFiles; after loading it is also the playlist index the
     * player starts from.
     */
    @JvmField var currentIndex = 0
    /** The current item's duration, the 100% of the seek bar. */
    @JvmField var duration = 0L
    @JvmField var player: ExoPlayer? = null
    @JvmField var lastPosition = 0L
    @JvmField val positionFlow = MutableStateFlow(0L)
    private var playWhenReady = true
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Dereferences player with !!, so it may only be posted while a player is set.
     */
    @JvmField val playerRunnable: Runnable = object : Runnable {
        override fun run() {
            positionFlow.value = player!!.currentPosition
            // Repeats every second while playing, so the seek bar follows playback.
            if (player!!.isPlaying) mainHandler.postDelayed(this, 1000L)
        }
    }
    @JvmField var encodeTitles = false
    @JvmField var pendingSeek: Boolean = false
    @JvmField var useFilePaths = false
    @JvmField var isPortrait = true
    private var autoPlay = true
    @JvmField var mediaFiles = listOf<FileDownloaded>()

    override fun onCleared() {
        try {
            // Removed before the player is nulled, so a pending tick cannot run against a null
            // player.
            mainHandler.removeCallbacks(playerRunnable)
            player?.release()
            player = null
            Log.i(TAG, "releasePlayer: player released")
        } catch (e: Exception) {
            Log.e(TAG, "releasePlayer: ", e)
        }
        super.onCleared()
    }


    fun addAllVideosInMediaPlayer() {
        viewModelScope.launch(Dispatchers.IO) {
            val mediaItems: MutableList<MediaItem> = mutableListOf()

            // Captured before filtering so the selection can be found again, e.g. index 3 in [mp4,
            // webm, mp4, mp4] becomes index 2 in the filtered list.
            val select = mediaFiles[currentIndex]
            if (!useFilePaths) {
                mediaFiles = mediaFiles.filter { it.mimeType == "video/mp4" }
                currentIndex = mediaFiles.indexOf(select)
            }
            // Stays true while the list is built and is cleared once the items reach the player.
            pendingSeek = true
            mediaFiles.forEach { file ->
                if (useFilePaths) {
                    val videoPath = file.filePath
                    val uri = getFileUri(getApplication(), videoPath)
                    mediaItems.add(MediaItem.fromUri(uri))
                } else {
                    // With encodeTitles set, the file name in the path is the title after
                    // substringBeforeDot.
                    val title = if (encodeTitles)
                        substringBeforeDot(file.title)
                    else
                        file.title
                    val videoPath = "${file.filePath}/$title"
                    val uri = getFileUri(getApplication(), videoPath)
                    mediaItems.add(MediaItem.fromUri(uri))
                }
            }
            setMediaItemsAndPlay(mediaItems)
        }
    }

    private suspend fun setMediaItemsAndPlay(mediaItems: MutableList<MediaItem>) {
        withContext(Dispatchers.Main) {
            player?.let { player ->
                Log.d(TAG, "getVideos:seek $currentIndex")
                // Resumes at the selected item and the last value in positionFlow, so a rebuilt
                // playlist keeps its place.
                val mediaIndex = currentIndex
                val savePosition = positionFlow.value
                player.setMediaItems(mediaItems, mediaIndex, savePosition)
                player.prepare()
                pendingSeek = false
            }
        }
    }

    companion object {
        private const val TAG = "VideoPlayerViewModel"
    }
}
