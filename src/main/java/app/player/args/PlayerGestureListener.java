/*
 * Gesture callbacks for the video player surface, fed by PlayerTouchListener through the
 * fragment's gestureDetector. A one-finger vertical swipe changes the screen brightness on the
 * left half and the media volume on the right half. The change is measured from where the swipe
 * started and added to the originalBrightness or originalVolume that PlayerTouchListener saves
 * when the finger lifts. A single tap schedules a delayed control toggle on the fragment's
 * overlayTimer, which DoubleTapSeekListener cancels if a double tap follows; the other callbacks
 * only log.
 */
package app.player.args;

import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;

import java.util.Timer;

public final class PlayerGestureListener implements GestureDetector.OnGestureListener {
    public final VideoPlayerFragment fragment;

    public PlayerGestureListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onDown: e.y " + motionEvent.getY());
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        Log.i("VideoPlayerFragment", "onFling: " + motionEvent);
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onLongPress: " + motionEvent);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        Log.i("VideoPlayerFragment", "onScroll: ********************");
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        // While the player is locked, swipes are ignored and reported as not handled.
        if (videoPlayerFragment.isLocked) {
            return false;
        }
        // Only one-finger swipes are handled; pinches return false and are left to the scale
        // detector that PlayerTouchListener also feeds.
        if (motionEvent.getPointerCount() == 1 && motionEvent2.getPointerCount() == 1) {
            // f and f2 are the scroll distances on x and y, and the swipe counts as vertical only
            // when the y distance is larger; a one-finger horizontal swipe still returns true but
            // changes nothing.
            if (Math.abs(f) < Math.abs(f2)) {
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                float screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels / 2.0f;
                // fAbs is the whole vertical travel since the gesture's down event, not this
                // step's distance, so each call rebuilds the level from the saved original instead
                // of adding increments.
                float fAbs = Math.abs(motionEvent2.getRawY() - motionEvent.getRawY());
                // vertical swipe: left half changes the brightness, right half the volume
                if (motionEvent.getX() < screenWidth / 2) {
                    VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                    View brightnessController = videoPlayerBinding.brightnessController;
                    brightnessController.setVisibility(0);
                    // Half the screen height spans the full brightness range: with heightPixels
                    // 2000, screenHeight is 1000, so a 250 pixel swipe up gives f3 0.25 and an
                    // original of 0.5 becomes 0.75.
                    float f3 = (1.0f / screenHeight) * fAbs;
                    // Raw y shrinks as the finger moves up, so a negative difference raises the
                    // level and a positive one lowers it.
                    if (motionEvent2.getRawY() - motionEvent.getRawY() < 0.0f) {
                        videoPlayerFragment.brightness = videoPlayerFragment.originalBrightness + f3;
                    } else {
                        videoPlayerFragment.brightness = videoPlayerFragment.originalBrightness - f3;
                    }
                    float f4 = videoPlayerFragment.brightness;
                    if (f4 > 1.0f) {
                        videoPlayerFragment.brightness = 1.0f;
                    } else if (f4 < 0.0f) {
                        videoPlayerFragment.brightness = 0.0f;
                    }
                    float f5 = videoPlayerFragment.brightness;
                    Activity activity = videoPlayerFragment.getActivity();
                    if (activity != null) {
                        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                        attributes.screenBrightness = f5;
                        activity.getWindow().setAttributes(attributes);
                    }
                    int i = (int) (videoPlayerFragment.brightness * 100);
                    // A brightness of 0 is shown as 1 on the label and the seek bar, while the
                    // window still receives 0.
                    if (i == 0) {
                        i = 1;
                    }
                    VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
                    videoPlayerBinding2.brightnessText.setText(String.valueOf(i));
                    VideoPlayerBinding videoPlayerBinding3 = videoPlayerFragment.binding;
                    videoPlayerBinding3.brightnessSeekBar.setProgress(i);
                } else {
                    VideoPlayerBinding videoPlayerBinding4 = videoPlayerFragment.binding;
                    View volumeController = videoPlayerBinding4.volumeController;
                    volumeController.setVisibility(0);
                    AudioManager audioManager = videoPlayerFragment.getAudioManager();
                    if (audioManager != null) {
                        // Stream 3 is AudioManager.STREAM_MUSIC, and half the screen height spans
                        // its whole range: with a maximum of 15 and screenHeight 1000, a 500 pixel
                        // swipe up adds 7.5 steps.
                        float streamMaxVolume = audioManager.getStreamMaxVolume(3);
                        float f6 = (streamMaxVolume / screenHeight) * fAbs;
                        if (motionEvent2.getRawY() - motionEvent.getRawY() < 0.0f) {
                            videoPlayerFragment.volume = videoPlayerFragment.originalVolume + f6;
                        } else {
                            videoPlayerFragment.volume = videoPlayerFragment.originalVolume - f6;
                        }
                        float f7 = videoPlayerFragment.volume;
                        if (f7 > streamMaxVolume) {
                            videoPlayerFragment.volume = streamMaxVolume;
                        } else if (f7 < 0.0f) {
                            videoPlayerFragment.volume = 0.0f;
                        }
                        Log.i("VideoPlayerFragment", "onScroll: " + videoPlayerFragment.volume);
                        // The float level is cut to a whole step and set with no flags, so no
                        // system volume UI is requested: an original of 5 plus 7.5 stores 12.5,
                        // sets step 12 and shows 83 percent.
                        audioManager.setStreamVolume(3, (int) videoPlayerFragment.volume, 0);
                        int i2 = (int) (videoPlayerFragment.volume * (100.0f / streamMaxVolume));
                        VideoPlayerBinding videoPlayerBinding5 = videoPlayerFragment.binding;
                        videoPlayerBinding5.volumeText.setText(String.valueOf(i2));
                        VideoPlayerBinding videoPlayerBinding6 = videoPlayerFragment.binding;
                        videoPlayerBinding6.volumeSeekBar.setProgress(i2);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onShowPress: " + motionEvent);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Log.i("VideoPlayerFragment", "onSingleTapUp: " + motionEvent);
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        Timer timer = videoPlayerFragment.overlayTimer;
        if (timer != null) {
            timer.cancel();
        }
        // toggle the controls once no double tap can follow
        videoPlayerFragment.overlayTimer = new Timer();
        Timer timer2 = videoPlayerFragment.overlayTimer;
        if (timer2 != null) {
            // A fresh Timer is used because a cancelled java.util.Timer cannot schedule new tasks.
            // The delay equals the double-tap timeout, and task code 2 ends up as DelayedAction 3,
            // the control toggle.
            timer2.schedule(new DelayedTask(videoPlayerFragment, 2), ViewConfiguration.getDoubleTapTimeout());
        }
        return true;
    }
}
