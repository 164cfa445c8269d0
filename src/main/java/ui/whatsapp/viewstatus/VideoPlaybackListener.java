/*
 * Reacts to the player starting or stopping by updating the fragment's play button, total-time
 * label and progress loop. It reads and writes the fragment's player, binding, duration, handler
 * and saved position directly.
 */
package ui.whatsapp.viewstatus;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentViewStatusVideoBinding;

import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment;

import app.extensions.AppExtensions;


/**
 * Refreshes the play button, the duration text and the progress loop whenever playback starts or stops (onIsPlayingChanged).
 */
public final class VideoPlaybackListener implements Player.Listener {
    public final ViewStatusVideoFragment fragment;

    public VideoPlaybackListener(ViewStatusVideoFragment viewStatusVideoFragment) {
        this.fragment = viewStatusVideoFragment;
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        ViewStatusVideoFragment viewStatusVideoFragment = this.fragment;
        try {
            FragmentViewStatusVideoBinding bookmarkEditBinding = viewStatusVideoFragment.binding;
            ((ImageView) bookmarkEditBinding.imageViewPlay).setSelected(!playing);
            ExoPlayer player = viewStatusVideoFragment.player;
            // A null player gives a duration of 0, and that value is what the label is then given.
            viewStatusVideoFragment.duration = player != null ? player.getDuration() : 0L;
            FragmentViewStatusVideoBinding bookmarkEditBinding2 = viewStatusVideoFragment.binding;
            ((TextView) bookmarkEditBinding2.textViewTotalTime).setText(AppExtensions.formatDuration(viewStatusVideoFragment.duration));
            if (playing) {
                // restart the periodic progress updates
                Handler handler = viewStatusVideoFragment.handler;
                Runnable runnable = viewStatusVideoFragment.updateRunnable;
                // Pending posts of the runnable are removed first, so a second "playing" report
                // does not queue a second update loop.
                handler.removeCallbacks(runnable);
                viewStatusVideoFragment.savedPosition = 0L;
                // A delay of 0 runs the first update as soon as the handler's queue reaches it.
                handler.postDelayed(runnable, 0L);
            }
        } catch (Exception ignored) {
        }
    }
}
