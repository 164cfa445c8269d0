/*
 * One seek bar listener serves three targets, chosen by kind: a SeekBarPreference, a
 * VideoPlayerFragment, or, for any other kind, a ViewStatusVideoFragment. For the preference it
 * syncs the value, deferring while a touch is tracked unless updates are continuous. For the two
 * video screens, dragging only rewrites the time label and sets isSeeking, and releasing the thumb
 * seeks the player. Progress is read as a percentage of duration.
 */
package app.seekbar;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;


import app.extensions.AppExtensions;
import checks.NullChecks;
import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentViewStatusVideoBinding;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    /**
     * Cast by each callback according to kind, so a target of the wrong type fails with
     * ClassCastException.
     */
    public final Object target;

    public SeekBarListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        Object target = this.target;

        int i = this.kind;
        switch (i) {

            case 0:
                if (fromUser) {
                    SeekBarPreference preference = (SeekBarPreference) target;
                    // While the thumb is held and continuous updates are off, the sync is deferred
                    // to onStopTrackingTouch.
                    if (!preference.mUpdatesContinuously && preference.mTrackingTouch) {
                        return;
                    }
                    preference.syncValueInternal(seekBar);
                    return;
                }
                // Changes not made by the user return without syncing.
                SeekBarPreference preference = (SeekBarPreference) target;
                int offset = preference.mMin;
                return;

            case 1:
                VideoPlayerFragment fragment = (VideoPlayerFragment) target;
                long total = fragment.getViewModel().duration;
                // Progress is a percentage: duration 200000 and progress 25 give 50000.
                // Multiplying first in long keeps the precision and avoids int overflow.
                long currentPos = (total * progress) / 100;
                VideoPlayerBinding viewBinding = fragment.binding;
                NullChecks.checkNotNull(viewBinding);
                String c = AppExtensions.formatDuration(currentPos);
                // Only the label changes here; the player is moved when the touch stops.
                viewBinding.exoPosition.setText(c);
                return;

            default:
                ViewStatusVideoFragment videoPlayer = (ViewStatusVideoFragment) target;
                long totalDuration = videoPlayer.duration;
                long currentPosition = (totalDuration * progress) / 100;
                FragmentViewStatusVideoBinding videoPlayerBinding = videoPlayer.binding;
                NullChecks.checkNotNull(videoPlayerBinding);
                ((TextView) videoPlayerBinding.textViewCurrentTime).setText(AppExtensions.formatDuration(currentPosition));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Object object = this.target;

        int i = this.kind;
        switch (i) {
            case 0:
                ((SeekBarPreference) object).mTrackingTouch = true;
                return;
            case 1:
                VideoPlayerFragment fragment = (VideoPlayerFragment) object;
                // Marks a drag in progress and passes false to showControls until the touch ends.
                fragment.isSeeking = true;
                fragment.showControls(false);
                return;
            default:
                ((ViewStatusVideoFragment) object).isSeeking = true;
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Object target = this.target;
        int i = this.kind;
        switch (i) {
            case 0: {
                SeekBarPreference preference = (SeekBarPreference) target;
                // Cleared first so later progress changes sync directly again.
                preference.mTrackingTouch = false;
                int progress = seekBar.getProgress();
                // The bar's progress is offset by mMin: mMin 10 and progress 5 give 15, and the
                // sync runs only if that differs from the stored value.
                int newProgress = preference.mMin + progress;
                if (newProgress != preference.mSeekBarValue) {
                    preference.syncValueInternal(seekBar);
                }
                return;
            }

            case 1:
                VideoPlayerFragment fragment = (VideoPlayerFragment) target;
                fragment.isSeeking = false;
                fragment.showControls(true);
                // With a null seek bar, the flag and controls are still reset but no seek happens.
                if (seekBar != null) {
                    int progress = seekBar.getProgress();
                    Log.i("VideoPlayerFragment", "onStopTrackingTouch: " + progress);
                    androidx.media3.exoplayer.ExoPlayer player = fragment.getViewModel().player;
                    if (player != null) {
                        long duration = fragment.getViewModel().duration;
                        // Same percentage mapping as the label; positionFlow is also set so its
                        // observers see the new position at once.
                        long seekPosition = (duration * progress) / 100;
                        player.seekTo(seekPosition);
                        fragment.getViewModel().positionFlow.setValue(seekPosition);
                    }
                    return;
                }
                return;

            default:
                ViewStatusVideoFragment videoPlayer = (ViewStatusVideoFragment) target;
                // Unlike kind 1, no showControls call is made, and the position is pushed through
                // updateProgress.
                videoPlayer.isSeeking = false;
                if (seekBar != null) {
                    int progress = seekBar.getProgress();
                    Log.i("ViewStatusVideoFragment", "onStopTrackingTouch: " + progress);
                    androidx.media3.exoplayer.ExoPlayer player = videoPlayer.player;
                    if (player != null) {
                        long duration = videoPlayer.duration;
                        long seekPosition = (duration * progress) / 100;
                        player.seekTo(seekPosition);
                        videoPlayer.updateProgress(seekPosition);
                    }
                    return;
                }
                return;
        }
    }
}
