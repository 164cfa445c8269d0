/*
 * Media3 Player.Listener that keeps the video player fragment and its view model in step with
 * playback events. It reruns the playback state callback while an .mkv item still has an unknown
 * duration, and sends each error either to a decoder flag or to a snackbar. It restarts the view
 * model's player runnable whenever playback starts, and on a track change it refreshes the stored
 * duration and index and the controls. Each callback reads the view model through getViewModel and
 * writes shared fields such as decoderError, lastPosition, duration and currentIndex.
 */
package app.player.args;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.example.downloader.ui.videoplayer.VideoPlayerViewModel;
import com.evdevio.location.mobile.call.locator.callerid.R;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;
import app.extensions.AppExtensions;

import java.util.Objects;

public final class PlayerEventListener implements Player.Listener {
    public final VideoPlayerFragment fragment;

    public PlayerEventListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        try {
            // With no media files there is no current item to inspect, so the callback stops
            // before indexing into the list.
            if (videoPlayerFragment.getViewModel().mediaFiles.isEmpty()) {
                return;
            }
            ExoPlayer player = videoPlayerFragment.getViewModel().player;
            if (player != null) {
                // A negative duration means the player does not know the length yet. For titles
                // ending in .mkv, the same callback is rerun on the main looper every 2 seconds
                // until the duration is no longer negative; the callback only retries and changes
                // no state itself.
                if (player.getDuration() < 0L && ((FileDownloaded) videoPlayerFragment.getViewModel().mediaFiles.get(videoPlayerFragment.getViewModel().currentIndex)).getTitle().endsWith(".mkv")) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> onPlaybackStateChanged(playbackState), 2000L);
                }
            }
        } catch (Exception e) {
            // A currentIndex outside the media list, or any other failure, is logged here instead
            // of escaping the callback.
            Log.e("VideoPlayerFragment", "onPlaybackStateChanged: ", e);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException exoPlaybackException) {
        int errorCode = exoPlaybackException.errorCode;
        Log.i("VideoPlayerFragment", "onPlayerError: code: " + errorCode);
        Log.e("VideoPlayerFragment", "onPlayerError: ", exoPlaybackException);
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // Code 4003 is Media3's ERROR_CODE_DECODING_FAILED. It only sets decoderError and shows no
        // message, while every other code shows the we_cant_play snackbar on the video view.
        if (errorCode == 4003) {
            videoPlayerFragment.decoderError = true;
            return;
        }
        VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
        PlayerView playerView = videoPlayerBinding.videoView;
        String string = videoPlayerFragment.getString(R.string.we_cant_play);
        AppExtensions.showSnackBar(playerView, string);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        Log.i("VideoPlayerFragment", "onIsPlayingChanged: " + isPlaying);
        try {
            VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
            // Both buttons are marked selected while playback is paused and unselected while it
            // plays.
            videoPlayerBinding.playButton.setSelected(!isPlaying);
            VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
            videoPlayerBinding2.pauseButton.setSelected(!isPlaying);
            if (isPlaying) {
                VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
                Handler handler = viewModel.mainHandler;
                Runnable playerRunnable = viewModel.playerRunnable;
                // Removing the runnable before posting it keeps a single copy queued when playback
                // starts several times; lastPosition is reset to 0 first, and the runnable is
                // posted with no delay.
                handler.removeCallbacks(playerRunnable);
                viewModel.lastPosition = 0L;
                handler.postDelayed(playerRunnable, 0L);
            }
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onIsPlayingChanged: ", e);
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        ExoPlayer player = videoPlayerFragment.getViewModel().player;
        Integer index = Objects.requireNonNull(player != null ? Integer.valueOf(player.getCurrentMediaItemIndex()) : null);
        Log.i("VideoPlayerFragment", "onTracksChanged: " + index);
        try {
            // A pending seek leaves the stored duration and index unchanged, so the seek target is
            // not overwritten.
            if (!videoPlayerFragment.getViewModel().pendingSeek) {
                VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
                ExoPlayer player2 = videoPlayerFragment.getViewModel().player;
                viewModel.duration = Objects.requireNonNull(player2 != null ? Long.valueOf(player2.getDuration()) : null);
                VideoPlayerViewModel viewModel2 = videoPlayerFragment.getViewModel();
                ExoPlayer player3 = videoPlayerFragment.getViewModel().player;
                viewModel2.currentIndex = Objects.requireNonNull(player3 != null ? Integer.valueOf(player3.getCurrentMediaItemIndex()) : null);
            }
            // updateControls runs after every track change, including one that happens during a
            // pending seek.
            videoPlayerFragment.updateControls();
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onTracksChanged: ", e);
        }
    }
}
