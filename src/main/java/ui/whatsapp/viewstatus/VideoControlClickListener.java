package ui.whatsapp.viewstatus;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.media3.exoplayer.ExoPlayer;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentViewStatusVideoBinding;

import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment;


/**
 * One listener serves four controls, chosen by action: 0 play/pause, 1 rewind, 2 forward, any
 * other value toggles the controls overlay.
 */
public final class VideoControlClickListener implements View.OnClickListener {
    public final int action;
    public final ViewStatusVideoFragment fragment;

    public VideoControlClickListener(ViewStatusVideoFragment viewStatusVideoFragment, int action) {
        this.action = action;
        this.fragment = viewStatusVideoFragment;
    }

    @Override
    public final void onClick(final View view) {
        boolean condition = false;
        boolean toggled = true;
        long position = 0;
        ViewStatusVideoFragment viewStatusVideoFragment;
        ExoPlayer player;
        switch (this.action) {
            case 0:
                // play / pause, restarting from the beginning once playback has ended
                viewStatusVideoFragment = this.fragment;
                player = viewStatusVideoFragment.player;
                // Every player case does nothing while no player is attached.
                if (player != null) {
                    if (player.getPlaybackState() == 4) {
                        // The seek to 0 comes before setPlayWhenReady(true), so playback resumes from the start.
                        player.seekTo(0);
                        condition = true;
                    } else {
                        // condition becomes the inverse of getPlayWhenReady(), so the player gets the opposite of the
                        // current state.
                        if (!player.getPlayWhenReady()) {
                            condition = true;
                        }
                        player.setPlayWhenReady(condition);
                        return;
                    }
                    player.setPlayWhenReady(condition);
                    return;
                }
                return;
            case 1:
                // rewind by 5 seconds
                viewStatusVideoFragment = this.fragment;
                player = viewStatusVideoFragment.player;
                if (player != null) {
                    // Clamped at 0: at position 3000 the seek goes to 0, not -2000.
                    if (player.getCurrentPosition() >= 5000) {
                        position = player.getCurrentPosition() - 5000;
                    }
                    player.seekTo(position);
                    // The progress view gets the computed target, not a value read back from the
                    // player.
                    viewStatusVideoFragment.updateProgress(position);
                    return;
                }
                return;
            case 2:
                // forward by 5 seconds, or to the end
                viewStatusVideoFragment = this.fragment;
                player = viewStatusVideoFragment.player;
                if (player != null) {
                    // The test uses a 500 margin while the jump is 5000. With duration 10000, position
                    // 9600 seeks to 10000 and position 8000 seeks to 13000.
                    if (player.getCurrentPosition() + 500 < viewStatusVideoFragment.duration) {
                        position = 5000 + player.getCurrentPosition();
                    } else {
                        position = viewStatusVideoFragment.duration;
                    }
                    player.seekTo(position);
                    viewStatusVideoFragment.updateProgress(position);
                    return;
                }
                return;
            default:
                // toggle the visibility of the controls
                viewStatusVideoFragment = this.fragment;
                // autoPlay is flipped and then read back. The controls become VISIBLE (0) when it
                // is true and GONE (8) when it is false.
                if (viewStatusVideoFragment.autoPlay) {
                    toggled = false;
                }
                viewStatusVideoFragment.autoPlay = toggled;
                FragmentViewStatusVideoBinding bookmarkEditBinding = viewStatusVideoFragment.binding;
                ConstraintLayout constraintLayout = (ConstraintLayout) bookmarkEditBinding.playerControls;
                if (!viewStatusVideoFragment.autoPlay) {
                    condition = true;
                }
                constraintLayout.setVisibility(condition ? 8 : 0);
                return;
        }
    }
}
