package app.player.args;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.ui.PlayerView;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.example.downloader.ui.videoplayer.VideoPlayerViewModel;
import com.evdevio.location.mobile.call.locator.callerid.R;

import tasks.DelayedRunnable;

import app.ui.binding.VideoPlayerBinding;
import app.extensions.AppExtensions;

import j1.j1_2;
import j1.t0_2;

import java.util.Objects;

import q1.b0_2;

/**
 * Player callbacks that keep the fragment's controls and view model in step with playback.
 */
public final class PlayerEventListener implements t0_2 {
    public final VideoPlayerFragment fragment;

    public PlayerEventListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void A(int playbackState) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        try {
            int unused = VideoPlayerFragment.DEFAULT_POSITION;
            // Nothing to check until at least one media file is loaded.
            if (videoPlayerFragment.getViewModel().mediaFiles.isEmpty()) {
                return;
            }
            b0_2 player = videoPlayerFragment.getViewModel().player;
            if (player != null) {
                // A negative duration on an .mkv title means the length is not known yet, so the
                // state is handled again two seconds later.
                if (player.E() < 0L && zd.i_2.x(((FileDownloaded) videoPlayerFragment.getViewModel().mediaFiles.get(videoPlayerFragment.getViewModel().currentIndex)).getTitle(), ".mkv")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(playbackState, 3, player), 2000L);
                }
            }
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onPlaybackStateChanged: ", e);
        }
    }

    @Override
    public final void L(ExoPlaybackException exoPlaybackException) {
        int errorCode = exoPlaybackException.y;
        Log.i("VideoPlayerFragment", "onPlayerError: code: " + errorCode);
        Log.e("VideoPlayerFragment", "onPlayerError: ", exoPlaybackException);
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // Error code 4003 only sets a flag and shows no message.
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
    public final void N(boolean isPlaying) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        Log.i("VideoPlayerFragment", "onIsPlayingChanged: " + isPlaying);
        try {
            VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
            // Both buttons show the selected state while paused.
            videoPlayerBinding.playButton.setSelected(!isPlaying);
            VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
            videoPlayerBinding2.pauseButton.setSelected(!isPlaying);
            if (isPlaying) {
                VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
                Handler handler = viewModel.mainHandler;
                androidx.activity.b_2 playerRunnable = viewModel.playerRunnable;
                // Removing the callback before posting keeps only one position updater queued, and
                // clearing lastPosition restarts its tracking.
                handler.removeCallbacks(playerRunnable);
                viewModel.lastPosition = 0L;
                handler.postDelayed(playerRunnable, 0L);
            }
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onIsPlayingChanged: ", e);
        }
    }

    @Override
    public final void f(j1_2 tracks) {
        int unused = VideoPlayerFragment.DEFAULT_POSITION;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        b0_2 player = videoPlayerFragment.getViewModel().player;
        // Throws, and is not caught, when no player is set.
        Integer index = Objects.requireNonNull(player != null ? Integer.valueOf(player.x()) : null);
        Log.i("VideoPlayerFragment", "onTracksChanged: " + index);
        try {
            // A pending seek leaves the stored position and index unchanged, so the seek target is
            // not overwritten.
            if (!videoPlayerFragment.getViewModel().pendingSeek) {
                VideoPlayerViewModel viewModel = videoPlayerFragment.getViewModel();
                b0_2 player2 = videoPlayerFragment.getViewModel().player;
                viewModel.position = Objects.requireNonNull(player2 != null ? Long.valueOf(player2.E()) : null);
                VideoPlayerViewModel viewModel2 = videoPlayerFragment.getViewModel();
                b0_2 player3 = videoPlayerFragment.getViewModel().player;
                viewModel2.currentIndex = Objects.requireNonNull(player3 != null ? Integer.valueOf(player3.x()) : null);
            }
            videoPlayerFragment.updateControls();
        } catch (Exception e) {
            Log.e("VideoPlayerFragment", "onTracksChanged: ", e);
        }
    }
}
