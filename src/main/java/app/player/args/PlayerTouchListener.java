/*
 * Touch listener on the video player root. It gives every event to both the fragment's
 * gestureDetector and the pinch ScaleGestureDetector, so swipes, taps and zoom all come from one
 * touch stream, and it closes each gesture when the finger lifts.
 */
package app.player.args;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;
import app.extensions.AppExtensions;


public final class PlayerTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector scaleGestureDetector;
    public final VideoPlayerFragment fragment;

    public PlayerTouchListener(VideoPlayerFragment videoPlayerFragment, ScaleGestureDetector scaleGestureDetector) {
        this.scaleGestureDetector = scaleGestureDetector;
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int unused;
        unused = VideoPlayerFragment.DEFAULT_POSITION;
        ScaleGestureDetector scaleGestureDetector = this.scaleGestureDetector;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // While the player is locked, the event is not consumed and neither detector sees it, so
        // no gesture can start.
        if (!videoPlayerFragment.isLocked) {
            Log.i("VideoPlayerFragment", "setTouchListeners: root touched");
            // A null event is consumed without reaching the detectors.
            if (motionEvent == null) {
                return true;
            }
            GestureDetector gestureDetectorCompat = videoPlayerFragment.gestureDetector;
            // forward the event to the wrapped GestureDetector
            gestureDetectorCompat.onTouchEvent(motionEvent);
            scaleGestureDetector.onTouchEvent(motionEvent);
            // Action 1 is MotionEvent.ACTION_UP. PlayerGestureListener.onScroll adds the travel
            // since touch-down to originalBrightness and originalVolume, so if they were not saved
            // here the next swipe would start again from the old level.
            if (motionEvent.getAction() == 1) {
                // on release, hide the controllers and keep the new levels as the base for the next gesture
                VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                LinearLayout linearLayout = videoPlayerBinding.brightnessController;
                AppExtensions.hide(linearLayout);
                VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
                LinearLayout linearLayout2 = videoPlayerBinding2.volumeController;
                AppExtensions.hide(linearLayout2);
                videoPlayerFragment.originalBrightness = videoPlayerFragment.brightness;
                videoPlayerFragment.originalVolume = videoPlayerFragment.volume;
            }
            // Every event on an unlocked player is consumed, whatever the detectors returned.
            return true;
        }
        return false;
    }
}
