/*
 * Runnable that makes one delayed change to a VideoPlayerFragment's UI, chosen by the action code
 * given at construction. DelayedTask builds it with code 1, 2 or 3 and posts it to the activity's
 * UI thread, because the views must not be touched from the Timer's background thread.
 */
package app.player.args;

import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;
import app.extensions.AppExtensions;

public final class DelayedAction implements Runnable {
    public final VideoPlayerFragment fragment;
    /**
     * Fixed at construction, so one instance makes the same change every time it runs.
     */
    public final int action;

    public DelayedAction(VideoPlayerFragment videoPlayerFragment, int i) {
        this.action = i;
        this.fragment = videoPlayerFragment;
    }

    // 0: leave the player, 1: hide the zoom label, 2: hide the controls, other: toggle the controls
    @Override // java.lang.Runnable
    public final void run() {
        int unused;
        switch (this.action) {
            case 0:
                VideoPlayerFragment videoPlayerFragment = this.fragment;
                FragmentActivity activity = videoPlayerFragment.getActivity();
                // The ad loading indicator is reset only when the host is a MainActivity; the back
                // navigation on the next line happens either way.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    mainActivity.setAdLoadingVisible(false);
                }
                videoPlayerFragment.navigateBack();
                return;
            case 1:
                unused = DelayedTask.DEFAULT_MODE;
                VideoPlayerFragment videoPlayerFragment2 = this.fragment;
                VideoPlayerBinding videoPlayerBinding = videoPlayerFragment2.binding;
                TextView textView = videoPlayerBinding.textViewZoom;
                AppExtensions.hide(textView);
                return;
            case 2:
                unused = DelayedTask.DEFAULT_MODE;
                VideoPlayerFragment videoPlayerFragment3 = this.fragment;
                videoPlayerFragment3.hideControls();
                return;
            default:
                VideoPlayerFragment videoPlayerFragment4 = this.fragment;
                unused = DelayedTask.DEFAULT_MODE;
                Log.i("VideoPlayerFragment", "run: isSystemUIHidden " + videoPlayerFragment4.controlsHidden);
                // controlsHidden decides the direction: showControls(true) runs when the controls
                // are hidden, and hideControls runs when they are showing.
                if (videoPlayerFragment4.controlsHidden) {
                    videoPlayerFragment4.showControls(true);
                    return;
                } else {
                    videoPlayerFragment4.hideControls();
                    return;
                }
        }
    }
}
