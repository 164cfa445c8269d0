/*
 * Click handler for one screen of a three-step video tutorial laid over the player root. Each
 * click removes the current tutorial view. Screens 1 and 2 then ask the fragment to show the next
 * layout, while screen 3 instead stores video_tutorial_shown as true in the PrefsStore.
 */
package app.player.args;

import android.view.View;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;
import app.extensions.PrefsStore;

public final class TutorialClickListener implements View.OnClickListener {
    public final PrefsStore prefsStore;
    public final VideoPlayerFragment fragment;
    public final View tutorialView;
    /**
     * Layout id of the tutorial screen this listener belongs to; it decides which step comes next.
     */
    public final int layoutId;

    public TutorialClickListener(int i, VideoPlayerFragment videoPlayerFragment, View view, PrefsStore prefsStore) {
        this.layoutId = i;
        this.fragment = videoPlayerFragment;
        this.tutorialView = view;
        this.prefsStore = prefsStore;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int unused;
        unused = VideoPlayerFragment.DEFAULT_POSITION;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        PrefsStore prefsStore = this.prefsStore;
        int i = this.layoutId;
        View view2 = this.tutorialView;
        if (i == R.layout.view_video_tutorial_3) {
            VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
            videoPlayerBinding.root.removeView(view2);
            prefsStore.putBoolean("video_tutorial_shown", true);
        } else {
            VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
            videoPlayerBinding2.root.removeView(view2);
            // Any layout other than tutorial 1 or 3 advances to tutorial 3, so tutorial 2 leads to
            // the last step.
            videoPlayerFragment.showTutorial(i == R.layout.view_video_tutorial_1 ? R.layout.view_video_tutorial_2 : R.layout.view_video_tutorial_3);
        }
    }
}
