/*
 * Timer task that moves work from a java.util.Timer background thread to the UI thread by posting
 * a DelayedAction to the fragment's activity. Its code is shifted by one on the way: 0 posts
 * action 1 (hide the zoom label), 1 posts action 2 (hide the controls), and any other code posts
 * action 3 (toggle the controls).
 */
package app.player.args;

import android.app.Activity;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;

import java.util.TimerTask;

public final class DelayedTask extends TimerTask {
    public final int action;
    public final VideoPlayerFragment fragment;
    public static final int DEFAULT_MODE = 0;

    public DelayedTask(VideoPlayerFragment videoPlayerFragment, int i) {
        this.action = i;
        this.fragment = videoPlayerFragment;
    }

    // runs the matching DelayedAction on the UI thread
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                VideoPlayerFragment videoPlayerFragment = this.fragment;
                Activity activity = videoPlayerFragment.getActivity();
                // getActivity returns null once the fragment is detached, so a task that fires
                // after the player has closed does nothing.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new DelayedAction(videoPlayerFragment, 1));
                return;
            case 1:
                // Only this branch catches exceptions; they are printed and the task ends.
                try {
                    VideoPlayerFragment videoPlayerFragment2 = this.fragment;
                    Activity activity2 = videoPlayerFragment2.getActivity();
                    if (activity2 != null) {
                        activity2.runOnUiThread(new DelayedAction(videoPlayerFragment2, 2));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                VideoPlayerFragment videoPlayerFragment3 = this.fragment;
                Activity activity3 = videoPlayerFragment3.getActivity();
                if (activity3 != null) {
                    activity3.runOnUiThread(new DelayedAction(videoPlayerFragment3, 3));
                    return;
                }
                return;
        }
    }
}
