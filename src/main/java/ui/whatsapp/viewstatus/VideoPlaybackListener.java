package ui.whatsapp.viewstatus;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BookmarkEditBinding;

import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment;

import app.extensions.AppExtensions;

import j1.t0_2;

import q1.b0_2;

/**
 * Refreshes the play button, the duration text and the progress loop whenever N is called.
 */
public final class VideoPlaybackListener implements t0_2 {
    public final ViewStatusVideoFragment fragment;

    public VideoPlaybackListener(ViewStatusVideoFragment viewStatusVideoFragment) {
        this.fragment = viewStatusVideoFragment;
    }

    @Override
    public final void N(boolean playing) {
        ViewStatusVideoFragment viewStatusVideoFragment = this.fragment;
        // Any exception is dropped, so the views keep whatever was applied before the failing
        // step.
        try {
            BookmarkEditBinding bookmarkEditBinding = viewStatusVideoFragment.binding;
            ((ImageView) bookmarkEditBinding.playButton).setSelected(!playing);
            b0_2 player = viewStatusVideoFragment.player;
            // Duration falls back to 0 when no player is attached.
            viewStatusVideoFragment.duration = player != null ? player.E() : 0L;
            BookmarkEditBinding bookmarkEditBinding2 = viewStatusVideoFragment.binding;
            ((TextView) bookmarkEditBinding2.durationView).setText(AppExtensions.formatDuration(viewStatusVideoFragment.duration));
            if (playing) {
                // restart the periodic progress updates
                Handler handler = viewStatusVideoFragment.handler;
                Runnable runnable = viewStatusVideoFragment.updateRunnable;
                // Removing first keeps a single copy of updateRunnable queued. Delay 0 runs it on
                // the next turn of the handler.
                handler.removeCallbacks(runnable);
                viewStatusVideoFragment.savedPosition = 0L;
                handler.postDelayed(runnable, 0L);
            }
        } catch (Exception ignored) {
        }
    }
}
