/*
 * Double-tap handler for the video player that seeks 10 seconds back or forward, depending on
 * which half of the screen was tapped. Before seeking it cancels the fragment's overlayTimer,
 * which holds the control toggle scheduled by PlayerGestureListener.onSingleTapUp, so a double tap
 * does not also toggle the controls. It writes the new position into the view model's positionFlow
 * and passes the matching seek indicator layout to flashLayout.
 */
package app.player.args;

import android.content.res.Resources;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;

import java.util.Timer;

import androidx.media3.exoplayer.ExoPlayer;

public final class DoubleTapSeekListener implements GestureDetector.OnDoubleTapListener {
    public final VideoPlayerFragment fragment;

    public DoubleTapSeekListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onDoubleTap: " + motionEvent.getX());
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // While the player is locked, the double tap is reported as not handled and nothing
        // changes.
        if (videoPlayerFragment.isLocked) {
            return false;
        }
        Timer timer = videoPlayerFragment.overlayTimer;
        if (timer != null) {
            timer.cancel();
        }
        // The split uses the full display width from the system resources; with 1080 pixels, a tap
        // at x 539 seeks back and a tap at x 540 seeks forward.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        ExoPlayer player = videoPlayerFragment.getViewModel().player;
        if (player != null) {
            // left half seeks 10 s back, right half 10 s forward
            if (motionEvent.getX() < screenWidth / 2) {
                long clamped = player.getCurrentPosition() - 10000;
                player.seekTo(clamped);
                // Only the value sent to positionFlow is clamped at 0: at position 4000 ms,
                // clamped is -6000 and the flow receives 0.
                videoPlayerFragment.getViewModel().positionFlow.setValue(Long.valueOf(clamped < 0 ? 0L : clamped));
                VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                LinearLayout linearLayout = videoPlayerBinding.seekBackward;
                VideoPlayerFragment.flashLayout(videoPlayerFragment, linearLayout);
            } else {
                long clamped2 = player.getCurrentPosition() + 10000;
                player.seekTo(clamped2);
                // The forward target shown in the flow is capped at the duration, so it never goes
                // past the end.
                videoPlayerFragment.getViewModel().positionFlow.setValue(Long.valueOf(clamped2 > videoPlayerFragment.getViewModel().duration ? videoPlayerFragment.getViewModel().duration : clamped2));
                VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
                LinearLayout linearLayout2 = videoPlayerBinding2.seekForward;
                VideoPlayerFragment.flashLayout(videoPlayerFragment, linearLayout2);
            }
        }
        // True is returned even when the player is null and no seek happens, as long as the player
        // is not locked.
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onDoubleTapEvent: " + motionEvent);
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onSingleTapConfirmed: " + motionEvent);
        return true;
    }
}
