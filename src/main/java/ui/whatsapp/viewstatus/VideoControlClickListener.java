package ui.whatsapp.viewstatus;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BookmarkEditBinding;

import com.example.downloader.ui.whatsapp.viewstatus.ViewStatusVideoFragment;

import q1.b0_2;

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
        b0_2 player;
        switch (this.action) {
            case 0:
                // play / pause, restarting from the beginning once playback has ended
                viewStatusVideoFragment = this.fragment;
                player = viewStatusVideoFragment.player;
                // Every player case does nothing while no player is attached.
                if (player != null) {
                    if (player.G() == 4) {
                        // The seek to 0 comes before U(true), so playback resumes from the start.
                        player.j(5, 0);
                        condition = true;
                    } else {
                        // condition becomes the inverse of F(), so U receives the opposite of the
                        // current state.
                        if (!player.F()) {
                            condition = true;
                        }
                        player.U(condition);
                        return;
                    }
                    player.U(condition);
                    return;
                }
                return;
            case 1:
                // rewind by 5 seconds
                viewStatusVideoFragment = this.fragment;
                player = viewStatusVideoFragment.player;
                if (player != null) {
                    // Clamped at 0: with z() at 3000 the seek goes to 0, not -2000.
                    if (player.z() >= 5000) {
                        position = player.z() - 5000;
                    }
                    player.j(5, position);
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
                    // The test uses a 500 margin while the jump is 5000. With duration 10000, z()
                    // = 9600 seeks to 10000 and z() = 8000 seeks to 13000.
                    if (player.z() + 500 < viewStatusVideoFragment.duration) {
                        position = 5000 + player.z();
                    } else {
                        position = viewStatusVideoFragment.duration;
                    }
                    player.j(5, position);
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
                BookmarkEditBinding bookmarkEditBinding = viewStatusVideoFragment.binding;
                ConstraintLayout constraintLayout = (ConstraintLayout) bookmarkEditBinding.controls;
                if (!viewStatusVideoFragment.autoPlay) {
                    condition = true;
                }
                constraintLayout.setVisibility(condition ? 8 : 0);
                return;
        }
    }
}
